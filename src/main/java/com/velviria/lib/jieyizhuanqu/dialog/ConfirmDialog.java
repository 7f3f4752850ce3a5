/*
 * Builds the delete-confirmation dialog from its layout and hands both of its buttons to the
 * caller's listener.
 */
package com.velviria.lib.jieyizhuanqu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velviria.lib.jieyizhuanqu.R;

/**
 * 删除订单的确认框：“删除”（btn_Delete）和“取消”（btn_Cancel）两个按钮都交给同一个点击监听。
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.TongsonBaseDialogStyle);
        setContentView(R.layout.jieyi_confirm_dialog);
        // Neither click dismisses the dialog here, so the listener must tell the buttons apart by
        // view id and close the dialog itself.
        findViewById(R.id.btn_Delete).setOnClickListener(listener);
        findViewById(R.id.btn_Cancel).setOnClickListener(listener);
    }
}
