/*
 * Close-icon handler for the second pay-again dialog: logs the click, then dismisses it, which
 * cancels the dialog's running countdown.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.view.View;

import analytics.ClickTracker;

class DialogCloseClickListener implements View.OnClickListener {
    final NameBabyPayAgainDialog2 dialog;

    DialogCloseClickListener(NameBabyPayAgainDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        this.dialog.dismiss();
    }
}
