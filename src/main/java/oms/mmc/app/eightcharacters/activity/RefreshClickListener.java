/*
 * On click, clears BaZiMainActivity's shared static orderRecordPending flag and then opens the
 * person center from the held activity.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;

class RefreshClickListener implements View.OnClickListener {
    final BaZiMainActivity activity;

    RefreshClickListener(BaZiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        // The flag is cleared before navigation, so code reading it after openPersonCenter sees
        // false.
        BaZiMainActivity.orderRecordPending = false;
        activity.openPersonCenter();
    }
}
