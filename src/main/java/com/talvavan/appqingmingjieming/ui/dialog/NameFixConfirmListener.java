/*
 * Confirm handler for NameFixDialogFragment that passes the trimmed family name to the callback
 * listener, then closes the dialog and opens the date picker.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import analytics.ClickTracker;

class NameFixConfirmListener implements View.OnClickListener {

    final NameFixDialogFragment fragment;

    NameFixConfirmListener(NameFixDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);

        if (fragment.getCallBackListener() != null) {
            String familyName = fragment.familyNameEdit.getText().toString().trim();
            // An empty name is still passed on; only the dismiss and date picker steps are
            // skipped.
            fragment.getCallBackListener().onGetFramilyName(familyName);
            if (!TextUtils.isEmpty(familyName)) {
                fragment.dismiss();
                fragment.getCallBackListener().onOpenDatePick();
            }
        }
    }
}
