/*
 * Records the click, asks the registered message client, if any, to open the main app screen, then
 * closes the hosting activity.
 */
package com.velviria.talvavan.login.account;

import android.view.View;

import analytics.ClickTracker;

class AppMainClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    AppMainClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        if (fragment.msgClick != null) {
            fragment.msgClick.goAppMain(fragment.getActivity());
        }
        // The activity is finished even when msgClick is null, so the screen closes without any
        // navigation in that case.
        fragment.getActivity().finish();
    }
}
