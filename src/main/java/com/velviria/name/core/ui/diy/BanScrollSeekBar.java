/*
 * A SeekBar whose onTouchEvent returns false for every event, so touches never move it and its
 * progress changes only from code.
 */
package com.velviria.name.core.ui.diy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * <pre>
 *     Description: 重写Seekbar，禁止手势滑动
 * </pre>
 */
@SuppressLint("AppCompatCustomView")
public class BanScrollSeekBar extends SeekBar {
    public BanScrollSeekBar(Context context) {
        super(context);
    }

    public BanScrollSeekBar(Context context, AttributeSet attrs) {
        // Falls back to the platform seekBarStyle so inflated bars keep the standard look.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BanScrollSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
         return false;
    }
}
