/*
 * Turns the week-start spinner position into a Calendar day constant and stores that constant, not
 * the position, in preferences.
 */
package oms.mmc.plug.widget.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

import analytics.ClickTracker;
import oms.mmc.almanac.preference.AlmanacPreferences;

class WeekFirstSelectListener implements AdapterView.OnItemSelectedListener {
    final SettingDialog dialog;

    WeekFirstSelectListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        ClickTracker.trackItemSelected(parent, view, position);
        // The default of 1 equals Calendar.SUNDAY, so any position other than 1 or 2 stores
        // Sunday.
        int toDay = 1;
        // 选项位置转换为一周的第一天
        switch (position) {
            case 0:
                toDay = Calendar.SUNDAY;
                break;
            case 1:
                toDay = Calendar.MONDAY;
                break;
            case 2:
                toDay = Calendar.SATURDAY;
                break;
        }

        // It stores the day constant, which SettingDialog converts back into a position and which
        // SaveClickListener compares against weekFirstIndex.
        AlmanacPreferences.setWeekHead(dialog.activity, toDay);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
