/*
 * Handles a back tap on the profile screen: it records the click, then either steps back within
 * register mode or closes the hosting activity.
 */
package com.velviria.talvavan.login.account;

import android.view.View;

import analytics.ClickTracker;

class BackClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    BackClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        if (this.fragment.isRegisterMode) {
            this.fragment.handleBack();
        } else {
            this.fragment.getActivity().finish();
        }

    }
}
