/*
 * Click handler for a LaunchDialog's close image: it records the click with ClickTracker and
 * dismisses the dialog without running its action.
 */
package com.velviria.core.share.ui;

import android.view.View;

import analytics.ClickTracker;

// 弹出的对话框上图片的关闭事件
class DialogCloseClickListener implements View.OnClickListener {
    final LaunchDialog dialog;

    DialogCloseClickListener(LaunchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        dialog.dismiss();
    }
}
