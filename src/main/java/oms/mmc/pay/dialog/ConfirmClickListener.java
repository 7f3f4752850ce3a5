/*
 * Positive-button handler for the retry dialog that records the click and then forwards it to the
 * caller's PayDialogManager.OnClickListener; with a null listener only the click is recorded.
 */
package oms.mmc.pay.dialog;

import android.content.DialogInterface;

import analytics.ClickTracker;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final PayDialogManager manager;
    final PayDialogManager.OnClickListener listener;

    ConfirmClickListener(PayDialogManager manager, PayDialogManager.OnClickListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ClickTracker.trackDialogClick(dialogInterface, i);
        if (null != listener) {
            listener.onClick();
        }
    }
}
