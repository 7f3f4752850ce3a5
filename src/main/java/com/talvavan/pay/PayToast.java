/*
 * Shows short toasts through one shared static Toast, so a new message replaces the current text
 * instead of queuing another. The Toast is created with the first call's context and reused
 * afterwards.
 */
package com.talvavan.pay;

import android.content.Context;
import android.widget.Toast;

public class PayToast {
    private static Toast toast;

    public static void showToast(Context context, int resId) {
        if (toast != null) {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showToast(Context context, String content) {
        if (toast != null) {
            toast.setText(content);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
