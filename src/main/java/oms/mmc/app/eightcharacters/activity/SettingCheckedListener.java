/*
 * Saves a settings switch as the local push preference each time it toggles, after tracking the
 * change. arg1 is the new checked state, so checking enables the preference and unchecking
 * disables it.
 */
package oms.mmc.app.eightcharacters.activity;

import android.widget.CompoundButton;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.tools.AppPreferences;

class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        ClickTracker.track(arg0);
        AppPreferences.setLocalPushEnabled(activity.getActivity(), arg1);
    }

}
