/*
 * Handles taps on the back control of UpdatePersonActivity: it logs the click through
 * ClickTracker, then runs the activity's onBackPressed.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;

class BackClickListener implements View.OnClickListener {
    final UpdatePersonActivity activity;

    BackClickListener(UpdatePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        activity.onBackPressed();
    }
}
