/*
 * Confirm button handler for the e-mail recovery screen: it records the click, hides the keyboard,
 * then starts the reset request through confirm().
 */
package com.velviria.talvavan.login.account;

import android.view.View;

import analytics.ClickTracker;

class ConfirmClickListener implements View.OnClickListener {
    final ForgetEmailFragment fragment;

    ConfirmClickListener(ForgetEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        fragment.hideKeyboard();
        fragment.confirm();
    }
}
