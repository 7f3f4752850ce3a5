/*
 * Offers retry or cancel after a network failure; the caller supplies the retry work.
 */
package com.talvavan.core.name.repository.ui;

import android.app.Activity;
import android.app.Dialog;

import com.talvavan.core.name.R;

/**
 * 网络出错的提示：重试时关掉对话框并再发请求，取消只关掉对话框。
 */
public class NetworkTipsDialog extends Dialog {

    public NetworkTipsDialog(Activity activity, final Runnable retry) {
        super(activity);
        setContentView(R.layout.core_name_dialog_network_tips);
        findViewById(R.id.core_name_network_retry).setOnClickListener(v -> {
            // The dialog is dismissed before the retry runs, so the retry starts with this dialog
            // already gone.
            dismiss();
            retry.run();
        });
        findViewById(R.id.core_name_network_cancel).setOnClickListener(v -> dismiss());
    }
}
