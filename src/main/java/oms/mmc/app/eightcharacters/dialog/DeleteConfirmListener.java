/*
 * Tracks the click, then runs the dialog's delete listener and closes the dialog, but only when a
 * listener is set.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.view.View;

import analytics.ClickTracker;

class DeleteConfirmListener implements View.OnClickListener {
    final BaZiDeletePersonDialog dialog;

    DeleteConfirmListener(BaZiDeletePersonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (dialog.listener != null) {
            dialog.listener.onClickDelete();
            dialog.dismiss();
        }
    }
};
