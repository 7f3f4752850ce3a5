/*
 * Button listener for JsCallJavaBridge's debug dialog: it records the click with ClickTracker and
 * then closes the dialog.
 */
package oms.mmc.web;

import android.content.DialogInterface;

import analytics.ClickTracker;

/**
 * Click listener that dismisses the dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final JsCallJavaBridge owner;

    DismissClickListener(JsCallJavaBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);
        dialog.dismiss();
    }
}
