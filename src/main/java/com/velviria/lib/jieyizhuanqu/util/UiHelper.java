/*
 * Small helpers for typed view lookup, click wiring and toasts.
 */
package com.velviria.lib.jieyizhuanqu.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * 找控件、设点击、弹提示。
 */
public class UiHelper {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View view, int id) {
        // The unchecked cast means a wrong target type fails only at the caller's assignment, with
        // a ClassCastException.
        return (T) view.findViewById(id);
    }

    public static <T extends View> T findViewWithClick(View view, int id, View.OnClickListener listener) {
        // The id must exist under view, or setting the listener fails.
        T found = findView(view, id);
        found.setOnClickListener(listener);
        return found;
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
