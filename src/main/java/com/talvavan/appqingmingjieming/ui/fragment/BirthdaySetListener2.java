/*
 * Takes the date picked in a LunarDateTimeView, turns it into epoch milliseconds and stores it on
 * the family input fragment's user case as either the birthday or the forecast birthday, then
 * refreshes the birthday text.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;

import java.util.Calendar;

import oms.mmc.widget.LunarDateTimeView;

class BirthdaySetListener2 implements LunarDateTimeView.OnDateSetListener2 {
    final NameInputFamilyFragment fragment;

    BirthdaySetListener2(NameInputFamilyFragment nameInputFamilyFragment) {
        this.fragment = nameInputFamilyFragment;
    }

    @Override
    public void onDateSet(LunarDateTimeView view, int viewId, int year, int month,
                          int day, int hour, String time, boolean isLeap) {
        Calendar cal = Calendar.getInstance();
        // Zeroing the time first clears the millisecond field, which set() below leaves alone, so
        // the same pick always gives the same millis.
        cal.setTimeInMillis(0);
        // The month is shifted down by one for Calendar's zero-based months: a pick of year Y,
        // month 3, day 5, hour 8 becomes set(Y, 2, 5, 8, 0, 0).
        cal.set(year, month - 1, day, hour, 0, 0);
        // Years before 1910 are refused with a toast, and nothing is stored or shown.
        if (year < 1910) {
            Toast.makeText(fragment.getActivity(), R.string.name_tips_too_long_ago, Toast.LENGTH_SHORT).show();
        } else {
            long time2 = cal.getTimeInMillis();
            //兼容选择预测生日
            if (!fragment.isEnabled) {
                fragment.userCase.setForecastBirthday(time2, viewId, isLeap);
            } else {
                fragment.userCase.setBirthday(time2, viewId, isLeap);
            }
            // The text is always read from getBirthday(), whichever setter ran above.
            fragment.birthdayText.setText(fragment.userCase.getBirthday().getDateString(fragment.getActivity()));
        }
    }
}
