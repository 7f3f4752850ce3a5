/*
 * Click handler for the fail dialog that records the click for analytics and closes failDialog,
 * without reporting feedback or retrying.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.view.View;

import analytics.ClickTracker;

class DismissPayDialogListener implements View.OnClickListener {

    final NamePayPackageDialogFragment fragment;

    DismissPayDialogListener(NamePayPackageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);

        fragment.failDialog.dismiss();
    }
}
