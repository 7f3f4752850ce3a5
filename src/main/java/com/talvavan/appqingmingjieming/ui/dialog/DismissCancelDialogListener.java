/*
 * Click handler that records the click for analytics and then closes the fragment's cancelDialog.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.view.View;

import analytics.ClickTracker;

class DismissCancelDialogListener implements View.OnClickListener {

    final NamePayPackageDialogFragment fragment;

    DismissCancelDialogListener(NamePayPackageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);

        // cancelDialog is read from the fragment at click time, so it must be set by then.
        fragment.cancelDialog.dismiss();
    }
}
