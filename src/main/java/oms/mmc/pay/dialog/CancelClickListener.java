/*
 * Negative-button handler for the retry dialog: it records the click, closes the manager's retry
 * dialog if it is showing, and finishes the manager's activity unless it is already finishing.
 */
package oms.mmc.pay.dialog;

import android.content.DialogInterface;

import analytics.ClickTracker;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PayDialogManager manager;

    CancelClickListener(PayDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ClickTracker.trackDialogClick(dialogInterface, i);
        if (null != manager.retryDialog && manager.retryDialog.isShowing()) {
            manager.retryDialog.dismiss();
        }

        if (!manager.activity.isFinishing()) {
            manager.activity.finish();
        }
    }
}
