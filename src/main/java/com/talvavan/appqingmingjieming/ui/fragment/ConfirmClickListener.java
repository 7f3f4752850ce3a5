/*
 * Handles the confirm button of NamePayFragment2 by recording the click and asking the fragment to
 * load its payment channels.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final NamePayFragment2 owner;

    ConfirmClickListener(NamePayFragment2 namePayFragment2) {
        this.owner = namePayFragment2;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        owner.loadChannels();
    }
}
