/*
 * Records a click and then finishes PaipanActvity, so this close button has the same effect as
 * PaipanBackListener.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;

class PaipanCloseListener implements View.OnClickListener {
    final PaipanActvity activity;

    PaipanCloseListener(PaipanActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        activity.finish();
    }
}
