/*
 * Click handler that tracks the click and then calls submitPayParams on
 * NamePayPackageDialogFragment; it holds no state, so every click submits again.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.view.View;

import analytics.ClickTracker;

class PayRetryClickListener implements View.OnClickListener {

    final NamePayPackageDialogFragment fragment;

    PayRetryClickListener(NamePayPackageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);

        fragment.submitPayParams();
    }
}
