/*
 * Process-wide holder that reuses one Toast, so a new message replaces the text of the toast on
 * screen instead of stacking another. The Toast is created on first use with that call's context
 * and duration. Later calls only change its text, so showLongToast shows for long only when it is
 * the call that creates the toast.
 */
package com.velviria.talvavan.login.base;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private volatile static ToastHelper instance;

    private Toast toast;

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                instance = new ToastHelper();
            }
        }
        return instance;
    }

    public void showToast(Context aContext, int aResId) {
        if (toast == null) {
            toast = Toast.makeText(aContext, aResId, Toast.LENGTH_SHORT);
        }
        toast.setText(aResId);
        toast.show();
    }

    public void showToast(Context aContext, String aString) {
        if (toast == null) {
            toast = Toast.makeText(aContext, aString, Toast.LENGTH_SHORT);
        }
        toast.setText(aString);
        toast.show();
    }

    public void showLongToast(Context aContext, int aResId) {
        if (toast == null) {
            toast = Toast.makeText(aContext, aResId, Toast.LENGTH_LONG);
        }
        toast.setText(aResId);
        toast.show();
    }

}
