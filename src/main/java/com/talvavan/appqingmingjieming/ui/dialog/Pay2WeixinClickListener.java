/*
 * WeChat handler for the second pay-again dialog: logs the click, reports pay type 1 to the
 * callback if one is present, then dismisses, which cancels the 15-second countdown.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.view.View;

import analytics.ClickTracker;

class Pay2WeixinClickListener implements View.OnClickListener {
    final NameBabyPayAgainDialog2 dialog;
    final NameBabyPayAgainDialog2.PayAgainCallback callback;

     Pay2WeixinClickListener(NameBabyPayAgainDialog2 dialog, NameBabyPayAgainDialog2.PayAgainCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        if (null != callback){
            callback.onPayAgain(1);
        }
        dialog.dismiss();

    }
}
