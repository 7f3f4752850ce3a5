/*
 * Starts a rotation by posting a runnable that carries the start angle, start time, duration and
 * rate, and applies angles through applyRotation. While rotating is true a second rotateTo is
 * refused, and this class only ever sets that flag.
 */
package oms.mmc.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可旋转的布局：rotateTo 在给定时间内把整个布局匀速转到目标角度（RotationRunnable 逐帧推进）
 */
public class RotationLayout extends FrameLayout {
    Handler handler = new Handler();
    boolean rotating;

    public RotationLayout(Context context) {
        super(context);
    }

    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 转到 degrees 度，用时 durationMs 毫秒；正在转时不接受新的旋转
     */
    public boolean rotateTo(int degrees, float durationMs) {
        if (rotating) {
            return false;
        }
        rotating = true;
        int start = (int) getRotation();
        // The rate is in degrees per ms: going from 30 to 90 over 300 ms gives 0.2, and a zero or
        // negative duration gives 0. The start angle is truncated, so 45.7 counts as 45.
        float rate = durationMs > 0 ? (degrees - start) / durationMs : 0;
        handler.post(new RotationRunnable(this, durationMs, System.currentTimeMillis(), start, rate));
        return true;
    }

    void applyRotation(int degrees) {
        setRotation(degrees);
    }
}
