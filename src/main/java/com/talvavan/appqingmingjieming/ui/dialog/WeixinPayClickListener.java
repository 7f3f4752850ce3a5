/*
 * WeChat option of the first pay-again dialog: logs the click, reports pay type 1 to the callback
 * if one was given, then dismisses the dialog, which also stops its countdown.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.view.View;

import analytics.ClickTracker;

class WeixinPayClickListener implements View.OnClickListener {
    final NameBabyPayAgainDialog dialog;
    final NameBabyPayAgainDialog.PayAgainCallback callback;

     WeixinPayClickListener(NameBabyPayAgainDialog dialog, NameBabyPayAgainDialog.PayAgainCallback callback) {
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
