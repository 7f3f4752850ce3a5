/*
 * Click handler with the same effect as the first cancel listener: it tracks the click, then
 * dismisses the fragment's cancelDialog at click time.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.view.View;

import analytics.ClickTracker;

class DismissCancelDialogSecondListener implements View.OnClickListener {

    final NamePayPackageDialogFragment fragment;

    DismissCancelDialogSecondListener(NamePayPackageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);

        fragment.cancelDialog.dismiss();
    }
}
