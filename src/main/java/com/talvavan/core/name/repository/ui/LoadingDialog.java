/*
 * Shows a spinner with one line of text, laid out from core_name_dialog_loading.
 */
package com.talvavan.core.name.repository.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.talvavan.core.name.R;

/**
 * 请求时的加载框：转圈与一行提示。
 */
public class LoadingDialog extends Dialog {

    private final TextView tipsView;

    public LoadingDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.core_name_dialog_loading);
        // Found right after setContentView, so setTips works before show is called.
        tipsView = findViewById(R.id.core_name_loading_tips);
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
    }
}
