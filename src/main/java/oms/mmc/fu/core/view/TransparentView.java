/*
 * Fills the view with semi-transparent black everywhere except an inner rectangle inset by left,
 * top, right and bottom, building the shaded area as a union of four clipped bands. The shade
 * alpha starts at 178 of 255 and changes through setAlpha(int), which redraws.
 */
package oms.mmc.fu.core.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import oms.mmc.util.LogUtil;
import oms.mmc.util.VersionUtil;

public class TransparentView extends View {

	private float left = 0;
	private float top = 0;
	private float right = 0;
	private float bottom = 0;

	private int shadeAlpha = 178; // 阴影色彩透明度，0~255

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public TransparentView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 重置为默认图层类型
		if (VersionUtil.isHoneycombOrLater()) {
			this.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}

	public TransparentView(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();

		LogUtil.d("left =" + left + ", right= " + right + ", top= " + top
				+ ", bottom=" + bottom + ", alpha=" + shadeAlpha);

		// The clip is saved and restored so that it does not affect drawing after onDraw.
		canvas.save();
		canvas.drawColor(Color.TRANSPARENT);
		// 加入阴影区域
		canvas.clipRect(0, 0, left, height); // left
		// The first clip intersects the current clip and the rest add by UNION. A 100x200 view
		// with insets 10, 20, 10, 30 is shaded everywhere but x 10-90, y 20-170.
		canvas.clipRect(left, 0, width, top, Region.Op.UNION); // top
		canvas.clipRect(left, height - bottom, width, height, Region.Op.UNION); // bottom
		canvas.clipRect(width - right, top, width, height - bottom,
				Region.Op.UNION); // right

		canvas.drawColor(Color.argb(shadeAlpha, 0, 0, 0));
		canvas.restore();
	}

	/**
	 * This overloads rather than overrides View.setAlpha(float): it changes only the shade's
	 * alpha, 0 to 255, not the whole view's opacity.
	 */
	public void setAlpha(int alpha) {
		this.shadeAlpha = alpha;
		invalidate();
	}
}
