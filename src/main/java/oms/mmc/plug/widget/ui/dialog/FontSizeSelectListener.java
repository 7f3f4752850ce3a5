/*
 * Logs each font size choice made in the settings dialog's spinner and writes its list position to
 * preferences at once, before Save is pressed.
 */
package oms.mmc.plug.widget.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import analytics.ClickTracker;
import oms.mmc.almanac.preference.AlmanacPreferences;

class FontSizeSelectListener implements AdapterView.OnItemSelectedListener {
    final SettingDialog dialog;

    FontSizeSelectListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        ClickTracker.trackItemSelected(parent, view, position);
        // The raw position is stored, so the saved value follows the order of the font size array
        // resource, and a dismissal without Save keeps it.
        AlmanacPreferences.setFontSize(dialog.activity, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
