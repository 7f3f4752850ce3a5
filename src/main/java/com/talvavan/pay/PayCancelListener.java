/*
 * Cancel action of the leave dialog: it tracks the choice, keeps back presses blocked so the
 * payment screen stays open, and closes the dialog.
 */
package com.talvavan.pay;

import android.view.View;

import analytics.ClickTracker;

class PayCancelListener implements View.OnClickListener{

    final PayActivity activity;
    final PayConfirmDialog dialog;

    PayCancelListener(PayActivity activity, PayConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        activity.trackGoBack(false);
        activity.allowBackPress = false;
        dialog.dismiss();
    }

}
