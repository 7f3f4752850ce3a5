/*
 * Draws a list of ShapeEntity bitmaps, each placed by a matrix built from its pivot, rotation,
 * scale and translation, and painted with its alpha. The animator is created for the range 0 to 1
 * and carries a ShapeFlowUpdateListener bound to this view. The startFlow overloads hand it the
 * duration, start time and optional listener, plus the repeat setting when isRepeat is true.
 * resetShapes acts on the same animator and also calls reset on every entity.
 */
package oms.mmc.fu.core.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.a.a;
import com.nineoldandroids.a.ac;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.VersionUtil;

/**
 * 形状动画View
 * 
 * 该形状动画View类似一个动画器。 我们需要传入一系列形状实体来实现飘动的小动画的特效。
 */
public class ShapeFlowView extends View {
	private Matrix matrix = new Matrix();
	private Paint paint = new Paint();
	ac animator = ac.b(0.0F, 1.0F);

	/**
	 * getShapeEntity returns this same list, so changes made through it show on the next draw.
	 */
	List<ShapeEntity> shapes = new ArrayList<ShapeEntity>();

	/** 开始时间 */
	long startDelay = 0;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ShapeFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (VersionUtil.isHoneycombOrLater()) {
			// 重置为默认图层类型
			setLayerType(View.LAYER_TYPE_NONE, null);
		}

		animator.a(new ShapeFlowUpdateListener(this));
	}

	public ShapeFlowView(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (ShapeEntity shapeEntity : shapes) {
			// Paint and matrix are shared by all shapes, so each is reset per entry to keep one
			// shape's alpha or transform out of the next.
			paint.reset();
			matrix.reset();

			float[] scale = shapeEntity.getScale();
			float[] tr = shapeEntity.getTranslate();
			float[] pivs = shapeEntity.getPivot();
			// An x pivot of 0 means centred, so width 40 gives -20. The y offset is always minus
			// half the height and pivs[1] is not read.
			if (pivs[0] == 0) {
				pivs[0] = -shapeEntity.getWidth() / 2.0F;
			}

			// 设置转动中心点
			matrix.setTranslate(pivs[0], -shapeEntity.getHeight() / 2.0F);
			// 转动角度
			matrix.postRotate(shapeEntity.getRotation());
			// 缩放
			matrix.postScale(scale[0], scale[1]);

			// 转移
			matrix.postTranslate(tr[0], tr[1]);

			// 透明度
			paint.setAlpha(shapeEntity.getAlpha());

			// The post-calls apply the pivot shift first, then rotation about the origin, then
			// scaling, then translation, so the pivot point ends up at (tr[0], tr[1]).
			canvas.drawBitmap(shapeEntity.getBitmap(), matrix, paint);
		}
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * 开始飘花
	 */
	public void startFlow() {
		// The defaults are repeat on, duration 3000 and no start delay.
		startFlow(true, 3000, 0, null);
	}
	
	public void startFlow(long startTime) {
		startFlow(true, 3000, startTime, null);
	}

	/**
	 * 开始飘花
	 * 
	 * @param listener
	 *            监听器
	 */
	public void startFlow(a.a_2 listener) {
		startFlow(true, 3000, 0, listener);
	}

	/**
	 * 开始飘花
	 * 
	 * @param isRepeat
	 *            是否循环
	 * @param time
	 *            时长
	 * @param startTime
	 *            开始时间
	 * @param listener
	 *            监听器
	 */
	public void startFlow(boolean isRepeat, long time, long startTime,
			a.a_2 listener) {

		if (isRepeat) {
			// 无限循环
			animator.a(-1);
		}
		if (listener != null) {
			animator.a(listener);
		}

		animator.e(startTime);
		animator.c(time);
		animator.a();
	}

	/**
	 * 设置形状
	 * 
	 * @param shapeEntities
	 *            Shape实体
	 */
	public void setShapeEntity(List<ShapeEntity> shapeEntities) {
		// Copies the references into the view's own list, so later changes to the caller's list
		// have no effect; no redraw is requested here.
		shapes.clear();
		shapes.addAll(shapeEntities);
	}

	/**
	 * 是否存在形状
	 */
	public boolean hasShapes() {
		return shapes != null && shapes.size() != 0;
	}
	
	/**
	 * 获取形状实体
	 */
	public List<ShapeEntity> getShapeEntity() {
		return shapes;
	}
	
	/**
	 * 重置形状属性
	 */
	public void resetShapes() {
		animator.g();
		animator.b();
		for (ShapeEntity shapeEntity : shapes) {
			shapeEntity.reset();
		}
	}
	
	public void runFlow() {
		animator.b();
	}

}
