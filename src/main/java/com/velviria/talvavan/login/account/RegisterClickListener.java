/*
 * Register button handler. While the login fragment's hideButton flag is set, it does nothing.
 * Otherwise it opens registration through the message client, if present, and closes the activity.
 */
package com.velviria.talvavan.login.account;

import android.view.View;

import analytics.ClickTracker;

class RegisterClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    RegisterClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        if (fragment.hideButton) {
            return;
        }
        if (fragment.msgClick != null) {
            fragment.msgClick.goRegist(fragment.getActivity());
        }
        fragment.getActivity().finish();
    }
}
