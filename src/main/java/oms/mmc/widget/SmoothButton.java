/*
 * Precomputes a ramp of text colours from the normal colour to the pressed one, and starts a
 * runnable, which is given this button, whenever the pressed state flips. The handler is also
 * given this button, and level, levelCount, levelDrawable and textColors are state those helpers
 * can read.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按下、松开时平滑过渡的按钮：背景（levelDrawable）的 level 和文字颜色每 25ms 走一级，
 * 按下时走向最后一级，松开后走回第 0 级（SmoothButtonRunnable 起步，SmoothButtonHandler 逐级走）
 */
public class SmoothButton extends Button {
    private static final int LEVEL_COUNT = 8;

    Handler handler;
    int level;
    int levelCount = LEVEL_COUNT;
    Drawable levelDrawable;
    int[] textColors;
    /**
     * 上次处理过的按下状态
     */
    boolean pressedState;

    public SmoothButton(Context context) {
        this(context, null);
    }

    public SmoothButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new SmoothButtonHandler(this);
        // The background present at construction is the drawable used; with no background,
        // drawableStateChanged never starts the runnable.
        levelDrawable = getBackground();
        ColorStateList colors = getTextColors();
        int normal = colors.getDefaultColor();
        int pressed = colors.getColorForState(new int[]{android.R.attr.state_pressed}, normal);
        // A ramp is built only when pressing changes the text colour; otherwise textColors stays
        // null.
        if (pressed != normal) {
            textColors = new int[levelCount];
            for (int i = 0; i < levelCount; i++) {
                // f runs 0, 1/7 and on up to 1 across the 8 levels, so entry 0 is the normal
                // colour and entry 7 the pressed one. For example, red going from 0 to 210 gives
                // 90 at level 3.
                float f = i / (float) (levelCount - 1);
                textColors[i] = Color.argb(
                        mix(Color.alpha(normal), Color.alpha(pressed), f),
                        mix(Color.red(normal), Color.red(pressed), f),
                        mix(Color.green(normal), Color.green(pressed), f),
                        mix(Color.blue(normal), Color.blue(pressed), f));
            }
            setTextColor(textColors[0]);
        }
    }

    private static int mix(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The super constructor calls this before the handler exists.
        if (handler != null && levelDrawable != null && pressedState != isPressed()) {
            new SmoothButtonRunnable(this).run();
            pressedState = isPressed();
        }
    }
}
