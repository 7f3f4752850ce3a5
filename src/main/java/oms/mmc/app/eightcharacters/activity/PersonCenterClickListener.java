/*
 * Records a click on a person-center view through ClickTracker; beyond that, the click leaves the
 * activity as it is.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;

class PersonCenterClickListener implements View.OnClickListener {
    final BaZiPersonCenterActivity activity;

    PersonCenterClickListener(BaZiPersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        if (activity.loginHandler == null) {
        }
    }
}
