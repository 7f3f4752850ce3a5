/*
 * Click handler for the share sheet's close button: it records the click with ClickTracker and
 * dismisses the dialog without starting a share or calling a listener.
 */
package com.velviria.core.share.ui;

import android.view.View;

import analytics.ClickTracker;

// 对话框上的关闭按钮的单击事件
class ShareCloseClickListener implements View.OnClickListener {
    final ShareBottomSheetDialog dialog;

    ShareCloseClickListener(ShareBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);

        dialog.dismiss();
    }
}
