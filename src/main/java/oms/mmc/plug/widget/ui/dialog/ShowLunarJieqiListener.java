/*
 * Logs each toggle of the settings dialog's lunar/jieqi checkbox and stores its state in
 * preferences at once, before Save.
 */
package oms.mmc.plug.widget.ui.dialog;

import android.widget.CompoundButton;

import analytics.ClickTracker;
import oms.mmc.almanac.preference.AlmanacPreferences;

class ShowLunarJieqiListener implements CompoundButton.OnCheckedChangeListener {
    final SettingDialog dialog;

    ShowLunarJieqiListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        ClickTracker.trackClick(buttonView);
        // This is the value SaveClickListener reads back through isNativeEnabled when it checks
        // for changes.
        AlmanacPreferences.setNativeHuangliEnabled(dialog.activity, checked);
    }
}
