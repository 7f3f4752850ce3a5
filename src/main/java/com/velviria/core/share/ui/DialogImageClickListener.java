/*
 * Click handler for a LaunchDialog's main image: it records the click, logs the dialog-image click
 * event, dismisses the dialog and then runs the dialog's stored action.
 */
package com.velviria.core.share.ui;

import android.view.View;

import analytics.ClickTracker;

import com.velviria.core.share.util.LaunchMobEventUtil;

// 弹出框的主图的点击事件
class DialogImageClickListener implements View.OnClickListener {
    final LaunchDialog dialog;

    DialogImageClickListener(LaunchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        LaunchMobEventUtil.logEvent(dialog.activity, LaunchMobEventUtil.Event.ONCLICK_DIALOG_IMAGE);
        dialog.dismiss();
        // Runs after dismiss; it uses the dialog's activity and launch info, which dismiss does
        // not clear here.
        dialog.reportAction();
    }
}
