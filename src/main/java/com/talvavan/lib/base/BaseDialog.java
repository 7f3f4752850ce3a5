/*
 * Removes the title bar before any subclass sets its content, as Android requires.
 */
package com.talvavan.lib.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 无标题的对话框基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
