/*
 * Records a click and then forwards it to GuideActivity.onBackPressed, so this button behaves like
 * the system back key.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;

class GuideBackListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideBackListener(GuideActivity token) {
        this.activity = token;
    }

    public void onClick(View v) {
        ClickTracker.track(v);
        activity.onBackPressed();
    }
}
