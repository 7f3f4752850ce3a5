/*
 * Tracks the click and closes the delete dialog without notifying its listener.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.view.View;

import analytics.ClickTracker;

class DeleteCancelListener implements View.OnClickListener {
    final BaZiDeletePersonDialog dialog;

    DeleteCancelListener(BaZiDeletePersonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        dialog.dismiss();
    }
}
