/*
 * Handles back in the person center according to currentMode. Mode 1 finishes the activity and
 * mode 2 switches to mode 1. Any other value leaves the screen as it is, apart from the tracked
 * click.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;

class PersonCenterBackClickListener implements View.OnClickListener {
    final BaZiPersonCenterActivity activity;

    PersonCenterBackClickListener(BaZiPersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        if (activity.currentMode == 1) {
            activity.finish();
        } else if (activity.currentMode == 2) {
            activity.switchMode(1);
        }
    }
}
