/*
 * Logs each region choice in the settings dialog's spinner, stores its list position in
 * preferences and refreshes the widgets right away.
 */
package oms.mmc.plug.widget.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import analytics.ClickTracker;
import oms.mmc.almanac.preference.AlmanacPreferences;
import oms.mmc.plug.widget.util.WidgetUtils;

class RegionSelectListener implements AdapterView.OnItemSelectedListener {
    final SettingDialog dialog;

    RegionSelectListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        ClickTracker.trackItemSelected(parent, view, position);
        AlmanacPreferences.setRegion(dialog.activity, position);
        // Unlike the other spinners, a region change refreshes the widgets immediately instead of
        // waiting for Save.
        WidgetUtils.updateWidgets(dialog.activity);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
