/*
 * Confirm action of the leave dialog: it ends the payment screen and reports pay_status 4 with
 * RESULT_OK to the caller.
 */
package com.talvavan.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.ClickTracker;

class PaidConfirmListener implements View.OnClickListener{

    final PayActivity activity;
    final PayConfirmDialog dialog;

    PaidConfirmListener(PayActivity activity, PayConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The leave is tracked, then back is let through so onBackPressed closes the screen.
        ClickTracker.trackClick(v);
        activity.trackGoBack(true);
        activity.allowBackPress = true;
        dialog.dismiss();

        // The result is set before onBackPressed, so it is already in place when the screen
        // closes.
        Intent data = new Intent();
        data.putExtra("pay_status", 4);
        activity.getActivity().setResult(Activity.RESULT_OK, data);
        activity.onBackPressed();
    }

}
