/*
 * Records each toggle of the local-push switch and stores the new state at once through
 * AppPreferences, using the adapter's context.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.widget.CompoundButton;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.tools.AppPreferences;

/**
 * 个人中心的本地推送开关：切换即保存
 */
class NoticeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PersonCenterRecyclerViewAdapter adapter;

    NoticeCheckedListener(PersonCenterRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.track(buttonView);
        // The state is saved on every change, so no separate save step is needed later.
        AppPreferences.setLocalPushEnabled(adapter.context, isChecked);
    }
}
