/*
 * Logs each toggle of the settings dialog's holiday checkbox and stores the new state under a
 * fixed boolean key.
 */
package oms.mmc.plug.widget.ui.dialog;

import android.widget.CompoundButton;

import analytics.ClickTracker;
import oms.mmc.almanac.preference.AlmanacPreferences;

/**
 * Writes the checkbox state to preferences at once, as ShowLunarJieqiListener does.
 */
class HolidayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingDialog dialog;

    HolidayCheckListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.trackClick(buttonView);
        // Nothing reverts this write if the dialog is closed without Save, and SaveClickListener
        // compares the value it then reads against the dialog's snapshot.
        AlmanacPreferences.setBooleanSetting(dialog.activity, "huangli_setting_internation", isChecked);
    }
}
