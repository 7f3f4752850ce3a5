/*
 * Base dialog with no title, a transparent window background and a centered window as high as its
 * content; subclasses reach the context and window layout parameters through the protected fields.
 */
package com.talvavan.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 透明背景、居中显示的对话框基类
 */
public class PayDialog extends Dialog {
    protected Context context;
    protected WindowManager.LayoutParams layoutParams;

    public PayDialog(Context context) {
        super(context);
        initWindow(context);
    }

    /**
     * 初始化Window
     */
    private void initWindow(Context context) {
        // Must run before any content view is set, since Android rejects window feature requests
        // after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawableResource(R.drawable.pay_transparent_bg);
        this.context = context;
        layoutParams = getWindow().getAttributes();

        layoutParams.alpha = 1;
        getWindow().setAttributes(layoutParams);

        if (layoutParams != null) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
        }
    }
}
