/*
 * Copies a date picked in the lunar date popup into PersonInfoFragment's form state, which
 * addPerson later turns into the contact request.
 */
package oms.mmc.app.eightcharacters.scroll;

import java.util.Calendar;

import oms.mmc.widget.LunarDateTimeView;

class DateSetListener implements LunarDateTimeView.OnDateSetListener2 {
    final PersonInfoFragment fragment;

    DateSetListener(PersonInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(LunarDateTimeView view, int lunar, int year, int month, int day, int hour, String lunarDate,
                          boolean leap) {
        fragment.birthCalendar.set(Calendar.YEAR, year);
        // The picker gives a 1-based month while Calendar months start at 0, so picker month 3
        // becomes index 2, March.
        fragment.birthCalendar.set(Calendar.MONTH, month - 1);
        fragment.birthCalendar.set(Calendar.DAY_OF_MONTH, day);
        fragment.birthCalendar.set(Calendar.HOUR_OF_DAY, hour);
        // Minutes and smaller fields are zeroed so only the picked hour counts.
        fragment.birthCalendar.set(Calendar.MINUTE, 0);
        fragment.birthCalendar.set(Calendar.SECOND, 0);
        fragment.birthCalendar.set(Calendar.MILLISECOND, 0);
        fragment.calendarType = lunar;
        fragment.birthdayInput.setText(lunarDate);
        fragment.isLeapMonth = leap;
        fragment.birthYear = year;
    }
}
