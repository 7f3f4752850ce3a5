/*
 * Copies a date picked in a LunarDateTimeView into fields owned by UpdatePersonActivity:
 * birthdayCalendar, areaIndex, trueSolarTime, listLimit and the text of birthdayInput. The
 * listener keeps no state of its own and only writes these fields when the picker reports a
 * selection.
 */
package oms.mmc.app.eightcharacters.activity;

import java.util.Calendar;

import oms.mmc.widget.LunarDateTimeView;

class BirthDateSetListener implements LunarDateTimeView.OnDateSetListener2 {
    final UpdatePersonActivity activity;
    BirthDateSetListener(UpdatePersonActivity activity) { this.activity = activity; }
    @Override
    public void onDateSet(LunarDateTimeView v, int areaIndex, int year, int monthOfYear, int dayOfMonth, int hourOfDay, String showTime, boolean opentime) {
        activity.birthdayCalendar.set(Calendar.YEAR, year);
        // Calendar.MONTH counts from zero but the picker's month is one-based, so 3 is stored as
        // 2.
        activity.birthdayCalendar.set(Calendar.MONTH, monthOfYear - 1);
        activity.birthdayCalendar.set(Calendar.DATE, dayOfMonth);
        activity.birthdayCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        // Minutes, seconds and milliseconds are zeroed, so the stored time is exact only to the
        // hour.
        activity.birthdayCalendar.set(Calendar.MINUTE, 0);
        activity.birthdayCalendar.set(Calendar.SECOND, 0);
        activity.birthdayCalendar.set(Calendar.MILLISECOND, 0);
        activity.areaIndex = areaIndex;
        activity.birthdayInput.setText(showTime);
        activity.trueSolarTime = opentime;
        activity.listLimit = year;
    }
}
