/*
 * Handles the positive button of the leave-payment dialog: it records the click, tracks the
 * go-back choice as true, sets allowExit and closes the dialog. It then returns RESULT_OK with a
 * pay_status extra to the caller and triggers the activity's back handling.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.ClickTracker;
import com.talvavan.pay.PayConfirmDialog;

class PayResultConfirmListener implements View.OnClickListener {
        final PayConfirmDialog payDialog;

        final NameXiNaoActivity activity;

        PayResultConfirmListener(NameXiNaoActivity activity, PayConfirmDialog payDialog) {
            this.activity = activity;
            this.payDialog = payDialog;
        }

        @Override
        public void onClick(View v) {
            ClickTracker.trackClick(v);
            activity.trackGoBack(true);
            // allowExit is set before onBackPressed is called, so the back handling sees the exit
            // as already confirmed.
            activity.allowExit = true;
            payDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("pay_status", 4);
            // The result is set before onBackPressed, so it is already in place if that call
            // closes the screen.
            activity.getActivity().setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        }
    }
