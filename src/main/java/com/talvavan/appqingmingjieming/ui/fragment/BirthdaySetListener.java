/*
 * Receives the date chosen in a lunar date-time picker, turns it into epoch milliseconds and
 * stores it on the baby-naming fragment's user case, then refreshes both birthday labels. A year
 * before 1910 is refused with a short toast, and nothing is stored.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;

import java.util.Calendar;

import oms.mmc.widget.LunarDateTimeView;

class BirthdaySetListener implements LunarDateTimeView.OnDateSetListener2 {
    final NameBabyFragment fragment;

    BirthdaySetListener(NameBabyFragment nameBabyFragment) {
        fragment = nameBabyFragment;
    }

    @Override public void onDateSet(LunarDateTimeView view, int type, int year, int monthOfYear,
            int dayOfMonth, int hour, String lunarText, boolean solarTerm) {
        Calendar c = Calendar.getInstance();
        // Starting from epoch zero clears the milliseconds, which the six-field set call below
        // leaves untouched, so the same picked date always gives the same timestamp.
        c.setTimeInMillis(0);
        // The picker's month is one-based while Calendar's is zero-based, so March arrives as 3
        // and is set as 2.
        c.set(year, monthOfYear - 1, dayOfMonth, hour, 0, 0);
        if (year < 1910) {
            Toast.makeText(fragment.getActivity(), R.string.name_tips_too_long_ago,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        long t = c.getTimeInMillis();
        // The picker type and solar-term flag go along with the timestamp; both labels are then
        // filled from the stored birthday, so they show what the user case holds.
        fragment.userCase.setBirthday(t, type, solarTerm);
        fragment.birthdayText.setText(fragment.userCase.getBirthday().getDateString(fragment
                .getActivity()));
        fragment.birthdayTextSecond.setText(fragment.userCase.getBirthday().getDateString(fragment
                .getActivity()));
    }
}
