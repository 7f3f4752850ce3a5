/*
 * View click handler for the failure dialog's retry button; it records the click and closes that
 * failure dialog through its manager.
 */
package oms.mmc.pay.dialog;

import android.view.View;

import analytics.ClickTracker;

class RetryClickListener implements View.OnClickListener {
    final PayDialogManager manager;

    RetryClickListener(PayDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        manager.dismissFailDialog();
    }
}
