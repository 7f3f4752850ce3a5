/*
 * Click handler on the fail dialog that tracks the click, closes failDialog, reports feedback as
 * false and then sends feedback through the fragment.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.view.View;

import analytics.ClickTracker;

class DismissPayResetListener implements View.OnClickListener {

    final NamePayPackageDialogFragment fragment;

    DismissPayResetListener(NamePayPackageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);

        fragment.failDialog.dismiss();
        fragment.reportFeedback(false);
        fragment.sendFeedback();
    }
}
