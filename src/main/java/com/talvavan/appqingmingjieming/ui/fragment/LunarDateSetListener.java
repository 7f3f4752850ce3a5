/*
 * Receives the date picked in a LunarDateTimeView and converts it to epoch milliseconds. It stores
 * that value in the owner's userCase together with the date type and the accurate-time flag, then
 * shows the stored birthday's formatted text in birthdayView.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;

import java.util.Calendar;

import oms.mmc.widget.LunarDateTimeView;

class LunarDateSetListener implements LunarDateTimeView.OnDateSetListener2 {
	final NameInputAnalysisFragment owner;

	LunarDateSetListener(NameInputAnalysisFragment analysisFragment) {
		owner = analysisFragment;
	}

	@Override
	public void onDateSet(LunarDateTimeView lunarDateTimeView, int dateType,
						  int year, int month, int day, int hour,
						  String timeType, boolean accurateTime) {
		Calendar calendar = Calendar.getInstance();
		// Zeroing first leaves the milliseconds at zero, because set() does not touch them. The
		// picker's month is one-based, so 3 becomes Calendar index 2 (March), and minutes and
		// seconds become 0.
		calendar.setTimeInMillis(0);
		calendar.set(year, month - 1, day, hour, 0, 0);
		// A year before 1910 only shows a toast and returns, so userCase and birthdayView keep
		// their previous values.
		if (year < 1910) {
			Toast.makeText(owner.getActivity(), R.string.name_tips_too_long_ago, Toast.LENGTH_SHORT).show();
			return;
		}
		long timeInMillis = calendar.getTimeInMillis();
		owner.userCase.setBirthday(timeInMillis, dateType, accurateTime);
		// The label is read back from userCase, so it shows the stored birthday rather than the
		// raw picker values.
		owner.birthdayView.setText(owner.userCase.getBirthday().getDateString(owner.getActivity()));
	}
}
