package oms.mmc.plug.widget.ui.dialog;

import android.widget.CompoundButton;

import analytics.ClickTracker;

/**
 * Only records the click. This listener writes no preference.
 */
class HolidayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingDialog dialog;

    HolidayCheckListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.trackClick(buttonView);
    }
}
