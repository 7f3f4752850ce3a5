/*
 * Tracks the click and cancels the introduction dialog, so its cancel listener runs rather than a
 * plain dismiss.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.view.View;

import analytics.ClickTracker;

class IntroCloseListener implements View.OnClickListener {
    final BaziIntroductionDialog dialog;

    IntroCloseListener(BaziIntroductionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        dialog.cancel();
    }
}
