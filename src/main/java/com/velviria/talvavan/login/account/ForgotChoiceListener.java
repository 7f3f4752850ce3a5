/*
 * Handles the choice made in the forgot-password dialog. Index 0 opens phone-number recovery and
 * any other index opens e-mail recovery, each only when a message client is registered.
 */
package com.velviria.talvavan.login.account;

import android.content.DialogInterface;

import analytics.ClickTracker;

class ForgotChoiceListener implements DialogInterface.OnClickListener {
    final LoginFragment fragment;

    ForgotChoiceListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);

        if (which == 0) {//手机号
            if (fragment.msgClick != null) {
                fragment.msgClick.goForgot(fragment.getActivity());
            }
        } else {//邮箱
            if (fragment.msgClick != null) {
                fragment.msgClick.goEmailForgot(fragment.getActivity());
            }
        }
    }
}
