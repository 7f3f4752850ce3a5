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
        // onPaidConfirm(true) runs before paidConfirmed is set.
        ClickTracker.trackClick(v);
        activity.onPaidConfirm(true);
        activity.paidConfirmed = true;
        dialog.dismiss();

        Intent data = new Intent();
        // pay_status 4 with RESULT_OK is set before onBackPressed closes the screen.
        data.putExtra("pay_status", 4);
        activity.getActivity().setResult(Activity.RESULT_OK, data);
        activity.onBackPressed();
    }

}
