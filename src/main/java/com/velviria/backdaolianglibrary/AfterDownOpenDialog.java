/*
 * Shows a dialog whose only button dismisses it. Callers get it through getInstance, so they reuse
 * one instance per Context.
 */
package com.velviria.backdaolianglibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 跳去应用市场下载之后的提示框：提醒用户装好后打开推荐的应用。一个Context只建一个。
 */
public class AfterDownOpenDialog extends Dialog {

    private static AfterDownOpenDialog sInstance;
    private final Context mContext;

    public static AfterDownOpenDialog getInstance(Context context) {
        // A new dialog is built whenever the given Context is not the same object as the cached
        // one, so the dialog always belongs to the latest Context. The previous instance is
        // replaced, not dismissed.
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new AfterDownOpenDialog(context);
        }
        return sInstance;
    }

    private AfterDownOpenDialog(Context context) {
        super(context, R.style.TongsonBaseDialogStyle);
        mContext = context;
        setContentView(R.layout.mmc_back_daoliang_after_down_dialog);
        TextView okBtn = (TextView) findViewById(R.id.btn_submit);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
