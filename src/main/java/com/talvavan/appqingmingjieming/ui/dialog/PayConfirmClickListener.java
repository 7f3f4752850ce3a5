/*
 * Click handler that tracks the click and asks NamePayPackageDialogFragment to load its pay
 * channels, holding no state of its own.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.view.View;

import analytics.ClickTracker;

class PayConfirmClickListener implements View.OnClickListener {

    final NamePayPackageDialogFragment fragment;

    PayConfirmClickListener(NamePayPackageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);

        fragment.loadPayChannels();
    }
}
