/*
 * Two-button confirm dialog built from core_name_dialog_tips_confirm, with its text set after
 * construction.
 */
package com.talvavan.core.name.repository.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.talvavan.core.name.R;

/**
 * 带取消与确定两个按钮的提示框；按下哪个都先关掉对话框再告诉监听者。
 */
public class TipsConfirmDialog extends Dialog {

    private final TextView tipsView;

    /**
     * The listener is required: it is called on every button press, with no null check.
     */
    public TipsConfirmDialog(Activity activity, final OnPingJialListener listener) {
        super(activity);
        setContentView(R.layout.core_name_dialog_tips_confirm);
        tipsView = findViewById(R.id.core_name_tips_text);
        findViewById(R.id.core_name_tips_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onClickCancel();
        });
        findViewById(R.id.core_name_tips_commit).setOnClickListener(v -> {
            dismiss();
            listener.onClickCommit();
        });
    }

    /**
     * Can be called before or after show; it only changes the text view.
     */
    public void setTips(String tips) {
        tipsView.setText(tips);
    }

    public interface OnPingJialListener {
        void onClickCancel();

        void onClickCommit();
    }
}
