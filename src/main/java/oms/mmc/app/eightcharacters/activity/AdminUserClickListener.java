/*
 * Handles a click by recording it, sending a fixed analytics event through MobclickAgent, and then
 * opening UpdatePersonActivity.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import analytics.ClickTracker;

class AdminUserClickListener implements View.OnClickListener {
    final BaZiMainActivity activity;

    AdminUserClickListener(BaZiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        MobclickAgent.onEvent(activity.getApplicationContext(), "V308_Analysis_adminuser_Click");

        // The intent is built from the clicked view's context, but the held activity starts it.
        activity.startActivity(new Intent(view.getContext(), UpdatePersonActivity.class));
    }
}
