/*
 * Reorders seven day names from a resource array so the list starts at the stored week head.
 */
package oms.mmc.almanac.week;

import android.content.Context;
import android.content.res.Resources;

import oms.mmc.util.LogUtil;
import oms.mmc.almanac.preference.AlmanacPreferences;
import oms.mmc.plug.widget.modul.R;

public class WeekDayNames {

	/** 根据星期头生成一个循环的数组 **/
	public static String[] rotateWeekDays(final Context mContext, final String[] arrays) {
		int firstDayOfWeek = AlmanacPreferences.getWeekHead(mContext);
		LogUtil.debug("firstDayOfWeek :" + firstDayOfWeek);

		String[] currentDays = new String[7];

		// The week head is 1-based. Head 2 starts at arrays[1] and wraps, giving arrays[1] to
		// arrays[6], then arrays[0]. The array needs seven entries and the head must be 1 to 7, or
		// indexing fails.
		int nextDay = firstDayOfWeek - 1;
		for (int i = 0; i < 7; i++) {
			currentDays[i] = arrays[nextDay];

			nextDay += 1;
			nextDay = nextDay % 7;
		}

		return currentDays;
	}

	public static String[] getShortWeekDays(final Context mContext, Resources res) {
		final String[] arrays = res.getStringArray(R.array.alc_data_week_days_s);
		return rotateWeekDays(mContext, arrays);
	}

	public static String[] getEnglishWeekDays(final Context mContext, Resources res) {
		final String[] arrays = res.getStringArray(R.array.alc_data_week_days_e);
		return rotateWeekDays(mContext, arrays);
	}

}
