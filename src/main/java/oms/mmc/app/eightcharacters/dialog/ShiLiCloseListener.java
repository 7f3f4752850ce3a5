/*
 * Tracks a click and dismisses the tip dialog it belongs to.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.view.View;

import analytics.ClickTracker;

class ShiLiCloseListener implements View.OnClickListener {

    final ShiLiTipDialog dialog;

    ShiLiCloseListener(ShiLiTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        dialog.dismiss();
    }
};
