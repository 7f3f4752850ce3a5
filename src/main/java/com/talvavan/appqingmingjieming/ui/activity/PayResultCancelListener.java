/*
 * Handles the negative button of the leave-payment dialog: it records the click, tracks the
 * go-back choice as false, clears allowExit and closes the dialog, so the user stays on the
 * payment screen.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.view.View;

import analytics.ClickTracker;
import com.talvavan.pay.PayConfirmDialog;

class PayResultCancelListener implements View.OnClickListener {
        final PayConfirmDialog payDialog;

        final NameXiNaoActivity activity;

        PayResultCancelListener(NameXiNaoActivity activity, PayConfirmDialog payDialog) {
            this.activity = activity;
            this.payDialog = payDialog;
        }

        @Override
        public void onClick(View v) {
            ClickTracker.trackClick(v);
            activity.trackGoBack(false);
            activity.allowExit = false;
            payDialog.dismiss();
        }
    }
