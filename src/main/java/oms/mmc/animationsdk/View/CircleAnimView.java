/*
 * Draws one anti-aliased filled circle whose radius is pushed in from outside through setRadius,
 * with its colour read from the rippleColor styled attribute. The constructor reads the attribute
 * and sets up the paint. onSizeChanged keeps maxRadius equal to the view's diagonal. onDraw paints
 * the circle at centerX/centerY. setViewFocusable can make the view swallow every touch.
 */
package oms.mmc.animationsdk.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import oms.mmc.animationsdk.R;

public class CircleAnimView extends View {

	private float radius;
	private float maxRadius;
	private int centerX;
	private int centerY;
	private int radiusStep;
	private int rippleColor;
	private float density;
	private Paint paint;
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean animating = false;
	private boolean viewFocusable = true;

	public CircleAnimView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RippleView);
		// When the attribute is absent the default is the field's current value, the int default
		// 0, which as a colour is fully transparent.
		rippleColor = typedArray.getColor(R.styleable.RippleView_rippleColor,
				rippleColor);
		typedArray.recycle();

		DisplayMetrics metrics = getContext().getResources()
				.getDisplayMetrics(); // 密度
		density = metrics.density;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
		// Any later Paint.setColor also replaces this alpha with the colour's own alpha byte.
		paint.setAlpha(255);// 透明度

		maxRadius = (float) Math.sqrt(getWidth() ^ getHeight() + 2 ^ 2);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(centerX, centerY, radius, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The diagonal is the largest radius a circle from any point inside the view can need,
		// e.g. a 300 by 400 view gives sqrt(90000 + 160000) = 500.
		maxRadius = (float) Math.sqrt((w * w) + (h * h));
	}

	/**
	 * The paint colour is applied here rather than in setRippleColor, so a colour change shows up
	 * only at the next setRadius call, which also triggers the redraw.
	 */
	public void setRadius(float radius) {
		radiusStep = (int) this.radius;
		this.radius = radius;
		radiusStep = radiusStep > this.radius ? radiusStep : (int) this.radius;
		radiusStep += 10;
		paint.setColor(rippleColor);
		invalidate();// 重绘
	}

	public void setRippleColor(int rippleColor) {
		this.rippleColor = rippleColor;
	}

	/**
	 * With viewFocusable false every event is reported as consumed and the default View touch
	 * handling never runs; otherwise View decides.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!viewFocusable) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	public void setViewFocusable(boolean status) {
		this.viewFocusable = status;
	}

}
