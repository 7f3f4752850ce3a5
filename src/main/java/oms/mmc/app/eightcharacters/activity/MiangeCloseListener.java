/*
 * Records a click and then finishes MiangeActivity, which closes that screen and returns to the
 * one beneath it on the back stack.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;

class MiangeCloseListener implements View.OnClickListener {
    final MiangeActivity activity;

    MiangeCloseListener(MiangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        activity.finish();
    }
}
