/*
 * Records a click and then finishes PaipanActvity, which closes the screen as a back action would.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;

class PaipanBackListener implements View.OnClickListener {
    final PaipanActvity activity;

    PaipanBackListener(PaipanActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        activity.finish();
    }
}
