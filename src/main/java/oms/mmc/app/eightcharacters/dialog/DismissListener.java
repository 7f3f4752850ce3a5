/*
 * Tracks a click and dismisses the BaZiOrderDialog it was built with.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.view.View;

import analytics.ClickTracker;

class DismissListener implements View.OnClickListener {
    final BaZiOrderDialog dialog;

    DismissListener(BaZiOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        dialog.dismiss();
    }
}
