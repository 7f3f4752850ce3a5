/*
 * Returns the screen width in pixels, as a float, read from display metrics.
 */
package com.velviria.core.share.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
