/*
 * Handles a back click in the person center according to currentMode. Mode 1 finishes the
 * activity, and mode 2 steps back to mode 1 through switchMode. Any other mode only records the
 * click.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;

class PersonCenterBackListener implements View.OnClickListener {
    final BaZiPersonCenterActivity activity;

    PersonCenterBackListener(BaZiPersonCenterActivity activity) {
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
