/*
 * Sets a view's size in pixels in place and does nothing for a null view.
 */
package com.talvavan.lib.base.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 布局工具
 */
public class LayoutUtils {

    /**
     * 设置View的宽高（像素）
     */
    public static void setViewSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view that has no params yet gets plain ViewGroup.LayoutParams of the given size.
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        // setLayoutParams is called even when the existing object was changed in place, so the
        // view requests a new layout.
        view.setLayoutParams(params);
    }
}
