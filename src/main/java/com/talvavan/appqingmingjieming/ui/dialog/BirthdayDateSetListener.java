/*
 * Receives the date chosen in a LunarDateTimeView and, for years from 1910 on, converts it to
 * epoch milliseconds. It stores the result on the owning fragment's userCase together with the
 * date type and the isStudyMonth flag. It then shows the stored birthday's formatted date string
 * in the fragment's birthdayText.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;

import java.util.Calendar;

import oms.mmc.widget.LunarDateTimeView;

class BirthdayDateSetListener implements LunarDateTimeView.OnDateSetListener2 {
    final UpdateUserDialogFragment fragment;

    BirthdayDateSetListener(UpdateUserDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(LunarDateTimeView ltv, int dateType, int year, int month, int day, int time, String sTime, boolean isStudyMonth) {
        // Zeroing the millis first clears the millisecond field, which Calendar.set does not
        // touch. Example: year 2000, month 3, day 5, time 8 gives 5 March 2000 08:00:00.000 local
        // time, since month is shifted to Calendar's zero-based months and time is used as the
        // hour.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month - 1, day, time, 0, 0);
        // Dates before 1910 only show a toast; the stored birthday and the label keep their
        // previous values.
        if (year < 1910) {
            Toast.makeText(this.fragment.getActivity(), R.string.name_tips_too_long_ago, Toast.LENGTH_SHORT).show();
            return;
        }
        long timeLong = c.getTimeInMillis();
        this.fragment.userCase.setBirthday(timeLong, dateType, isStudyMonth);
        // The label is read back from userCase after the update, so it shows the date as the
        // userCase formats it rather than the raw picker values.
        this.fragment.birthdayText.setText(this.fragment.userCase.getBirthday().getDateString(this.fragment.getActivity()));
    }
}
