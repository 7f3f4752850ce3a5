/*
 * Click handler for ZixunActicity views that only reports the clicked view to ClickTracker and
 * triggers nothing else.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;

class TrackClickListener implements View.OnClickListener {
    final ZixunActicity activity;

    TrackClickListener(final ZixunActicity zixunacticity) {
        activity = zixunacticity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
    }
}
