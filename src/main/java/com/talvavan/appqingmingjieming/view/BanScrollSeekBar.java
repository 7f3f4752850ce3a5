/*
 * A SeekBar that ignores touch input, so its progress can only be changed from code.
 */
package com.talvavan.appqingmingjieming.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * description : 禁止滑动的SeekBar
 */
@SuppressLint("AppCompatCustomView")
public class BanScrollSeekBar extends SeekBar {

    public BanScrollSeekBar(Context context) {
        super(context);
    }

    public BanScrollSeekBar(Context context, AttributeSet attrs) {
        // Passing seekBarStyle keeps instances inflated from XML styled like a standard SeekBar.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BanScrollSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super means no touch is consumed or handled, so taps and
        // drags never move the thumb.
        return false;
    }
}
