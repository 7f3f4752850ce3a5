/*
 * Tracks the click, cancels the introduction dialog, then starts BaziXuetangActivity from the
 * context the dialog was built with.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.content.Intent;
import android.view.View;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.activity.BaziXuetangActivity;

class IntroMoreListener implements View.OnClickListener {
    final BaziIntroductionDialog dialog;

    IntroMoreListener(BaziIntroductionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        dialog.cancel();

        // Uses the stored dialog context rather than the clicked view's context.
        Intent intent = new Intent(dialog.context, BaziXuetangActivity.class);
        dialog.context.startActivity(intent);
    }
}
