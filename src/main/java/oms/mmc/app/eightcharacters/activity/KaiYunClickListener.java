/*
 * Records a click on a main-activity view and then starts KaiYunToolActivity. The held activity is
 * both the intent's context and the caller of startActivity.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.Intent;
import android.view.View;

import analytics.ClickTracker;

class KaiYunClickListener implements View.OnClickListener {
    final BaZiMainActivity activity;

    KaiYunClickListener(BaZiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        Intent intent = new Intent(activity, KaiYunToolActivity.class);
        activity.startActivity(intent);
    }
}
