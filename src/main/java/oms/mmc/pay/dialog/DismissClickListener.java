/*
 * Dialog button handler that records the click and closes the dialog it came from, with no other
 * action.
 */
package oms.mmc.pay.dialog;

import android.content.DialogInterface;

import analytics.ClickTracker;

class DismissClickListener implements DialogInterface.OnClickListener {
    final PayDialogManager manager;

    DismissClickListener(PayDialogManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);
        dialog.dismiss();
    }
}
