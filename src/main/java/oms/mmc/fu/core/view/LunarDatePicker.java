/*
 * Five wheels pick a date type, year, month, day and hour. Type 0 means a solar date measured with
 * java.util.Calendar, and any other type means a lunar date measured with LunarCalendar. The
 * scroll-finished and change callbacks read every wheel and feed the values back into setDate.
 * setDate then rebuilds the month list (adding the year's leap month in lunar mode), recomputes
 * the month's length, clamps the day and refreshes the day labels. Inside setDate and MonthEntry a
 * leap month is its number plus 12. Year indices are offset from 1901.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Calendar;

import oms.mmc.fu.core.R;
import oms.mmc.numerology.LunarCalendar;
import oms.mmc.widget.WheelView;
import oms.mmc.widget.wheel.AbstractWheelTextAdapter;
import oms.mmc.widget.wheel.ArrayWheelAdapter;
import oms.mmc.widget.wheel.NumericWheelAdapter;

/**
 * 中文，时间日期：小时，选择器
 */
public class LunarDatePicker extends FrameLayout implements
		WheelView.OnWheelChangedListener, WheelView.OnWheelScrollListener {

	private WheelView typeWheel;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private WheelView hourWheel;
	private ArrayWheelAdapter<String> typeAdapter;
	private NumericWheelAdapter yearAdapter;
	private LunarMonthAdapter monthAdapter;
	private ArrayWheelAdapter<String> dayAdapter;
	private NumericWheelAdapter hourAdapter;

	/**
	 * These are month labels paired with 1-based numbers, built in initView before the month
	 * adapter, which takes one of them when constructed.
	 */
	private MonthEntry[] solarMonths;
	private MonthEntry[] lunarMonths;
	private String[] dayNumbers;
	private String[] lunarDayNames;

	public LunarDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LunarDatePicker(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.fy_layout_lunar_date, this);

		typeWheel = (WheelView) findViewById(R.id.lunar_date_type);
		yearWheel = (WheelView) findViewById(R.id.lunar_date_year);
		monthWheel = (WheelView) findViewById(R.id.lunar_date_month);
		dayWheel = (WheelView) findViewById(R.id.lunar_date_day);
		hourWheel = (WheelView) findViewById(R.id.lunar_date_hour);

		String[] monthStrs = context.getResources().getStringArray(
				R.array.oms_mmc_calendar_month);
		solarMonths = new MonthEntry[monthStrs.length];
		// Entry i carries month i+1, so index and month number differ by exactly one until a leap
		// month is inserted.
		for (int i = 0; i < monthStrs.length; i++) {
			solarMonths[i] = new MonthEntry(monthStrs[i], i + 1);
		}

		monthStrs = context.getResources().getStringArray(
				R.array.oms_mmc_lunar_month);
		lunarMonths = new MonthEntry[monthStrs.length];
		for (int i = 0; i < monthStrs.length; i++) {
			lunarMonths[i] = new MonthEntry(monthStrs[i], i + 1);
		}

		dayNumbers = new String[31];
		for (int i = 1; i <= 31; ++i) {
			dayNumbers[i - 1] = String.valueOf(i);
		}

		// getDayItems copies the first count names from here, so this array must hold at least as
		// many names as any lunar month's day count.
		lunarDayNames = context.getResources().getStringArray(
				R.array.oms_mmc_lunar_day);

		typeAdapter = new ArrayWheelAdapter<String>(context, context.getResources()
				.getStringArray(R.array.oms_mmc_date_type));
		// Index 0 is 1901; setDate lowers the upper bound to 2048 for lunar dates.
		yearAdapter = new NumericWheelAdapter(context, 1901, 2049);
		monthAdapter = new LunarMonthAdapter(context, 0);
		// The day wheel stays empty until the first setDate supplies day labels.
		dayAdapter = new ArrayWheelAdapter<String>(getContext(), new String[0]);
		hourAdapter = new HourAdapter(getContext());

		typeAdapter.setItemResource(R.layout.oms_mmc_lunar_date_layout_item);
		typeAdapter.setItemTextResource(R.id.date_text);
		yearAdapter.setItemResource(R.layout.oms_mmc_lunar_date_layout_item);
		yearAdapter.setItemTextResource(R.id.date_text);
		monthAdapter.setItemResource(R.layout.oms_mmc_lunar_date_layout_item);
		monthAdapter.setItemTextResource(R.id.date_text);
		dayAdapter.setItemResource(R.layout.oms_mmc_lunar_date_layout_item);
		dayAdapter.setItemTextResource(R.id.date_text);
		hourAdapter.setItemResource(R.layout.oms_mmc_lunar_date_layout_item);
		hourAdapter.setItemTextResource(R.id.date_text);

		typeWheel.setViewAdapter(typeAdapter);
		// Index 0 selects the solar calendar.
		typeWheel.setCurrentItem(0);
		typeWheel.addScrollingListener(this);

		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.addScrollingListener(this);
		yearWheel.setCyclic(true);

		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.addScrollingListener(this);
		monthWheel.setCyclic(true);

		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.addScrollingListener(this);
		dayWheel.setCyclic(true);

		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.addScrollingListener(this);
		hourWheel.setCyclic(true);
	}

	public void setDate(int type, int year, int month, int day, int hour) {
		typeWheel.setCurrentItem(type);
		// The bound is set before the year index (year - 1901) is selected, so lunar years stop
		// one below the solar limit.
		yearAdapter.setMaxValue(type == 0 ? 2049 : 2048);
		yearWheel.setCurrentItem(year - 1901);

		int maxDayCount = 0;
		if (type == 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month - 1);
			// Day 1 is set before asking for the maximum so the month cannot roll over when
			// today's day of month exceeds the target month's length; for example, 2020 month 2
			// then gives 29.
			calendar.set(Calendar.DATE, 1);

			maxDayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			monthAdapter.useSolarMonths();
		} else {
			int leapMonth = LunarCalendar.getLeapMonth(year);
			// A leap month of 0 or less means none, and setLeapMonth then keeps the plain 12
			// months.
			monthAdapter.setLeapMonth(leapMonth);

			// 大于12的月份表示闰月
			boolean isLeapMonth = month > 12 ? month - 12 == leapMonth : false;
			// A month above 12 is a leap month only if it equals this year's leap month plus 12.
			// Otherwise, such as after changing to a year with a different leap month, 12 is
			// subtracted: 16 stays 16 when the leap month is 4, but becomes 4 elsewhere.
			if (month > 12 && !isLeapMonth) {
				month -= 12;
			}
			maxDayCount = isLeapMonth ? LunarCalendar.getLeapMonthDays(year)
					: LunarCalendar.getMonthDays(year, month);
		}
		// Unknown month numbers fall back to index 0, the first month.
		monthWheel.setCurrentItem(monthAdapter.findMonthIndex(month));

		// Day 30 in a 29-day month becomes 29.
		if (day > maxDayCount) {
			day = maxDayCount;
		}
		if (maxDayCount != -1) {
			dayAdapter.setItems(getDayItems(type, maxDayCount));
		}
		// Wheel indices are zero-based, hence day - 1, while the hour index is the hour itself.
		dayWheel.setCurrentItem(day - 1);
		hourWheel.setCurrentItem(hour);
	}

	public int getType() {
		return typeWheel.getCurrentItem();
	}

	public int getYear() {
		return yearWheel.getCurrentItem() + 1901;
	}

	public int getMonthOfYear() {
		int index = monthWheel.getCurrentItem();
		int leapMonth = LunarCalendar.getLeapMonth(getYear());
		// From the leap slot onward the index moves back one, so a leap month reports the same
		// number as its ordinary month. With leap month 4, index 3 (month 4) and index 4 (leap 4)
		// both give 4, and index 5 gives 5.
		if (leapMonth > 0 && index >= leapMonth && getType() == 1) {
			index -= 1;
		}
		return index + 1;
	}

	public int getDayOfMonth() {
		return dayWheel.getCurrentItem() + 1;
	}

	public int getHourOfDay() {
		return hourWheel.getCurrentItem();
	}

	/**
	 * Only the type, year, month and day wheels get the extra listener; the hour wheel does not.
	 */
	public void addWheelListener(WheelView.OnWheelScrollListener listener) {
		typeWheel.addScrollingListener(listener);
		yearWheel.addScrollingListener(listener);
		monthWheel.addScrollingListener(listener);
		dayWheel.addScrollingListener(listener);
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// The number comes from the entry rather than the index, so a selected leap month reaches
		// setDate as leap plus 12 and stays selected.
		int newMonthOfYear = monthAdapter
				.getMonthEntry(monthWheel.getCurrentItem()).month;
		setDate(typeWheel.getCurrentItem(), yearWheel.getCurrentItem() + 1901,
				newMonthOfYear, dayWheel.getCurrentItem() + 1,
				hourWheel.getCurrentItem());
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		int newMonthOfYear = monthAdapter
				.getMonthEntry(monthWheel.getCurrentItem()).month;
		setDate(typeWheel.getCurrentItem(), yearWheel.getCurrentItem() + 1901,
				newMonthOfYear, dayWheel.getCurrentItem() + 1,
				hourWheel.getCurrentItem());
	}

	private String[] getDayItems(int type, int count) {
		String[] items = new String[count];

		String[] array = (type == 0) ? dayNumbers : lunarDayNames;
		// If the source holds fewer than count labels, arraycopy throws IndexOutOfBoundsException.
		System.arraycopy(array, 0, items, 0, items.length);
		return items;
	}

	/**
	 * Holds a display name and a month number; lunar leap months use number plus 12 so they stay
	 * distinct from the ordinary month.
	 */
	class MonthEntry {
		String name;
		int month;

		public MonthEntry(String name, int month) {
			this.name = name;
			this.month = month;
		}
	}

	private class LunarMonthAdapter extends AbstractWheelTextAdapter {

		private Context context;
		private MonthEntry[] monthEntries;

		protected LunarMonthAdapter(Context context, int type) {
			super(context);
			this.context = context;

			// This reads solarMonths or lunarMonths from the outer instance, so both must already
			// be built, as initView does before creating this adapter.
			monthEntries = (type == 0) ? solarMonths : lunarMonths;
			setTextSize(8);
		}

		public MonthEntry getMonthEntry(int monthIndex) {
			return monthEntries[monthIndex];
		}

		public int findMonthIndex(int month) {
			// A linear search by month number that returns 0 rather than -1 when nothing matches.
			for (int i = 0; i < monthEntries.length; ++i) {
				if (monthEntries[i].month == month) {
					return i;
				}
			}
			return 0;
		}

		@Override
		public int getItemsCount() {
			return monthEntries != null ? monthEntries.length : 0;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return (index >= 0 && monthEntries != null && index < monthEntries.length) ? monthEntries[index].name
					: null;
		}

		public void useSolarMonths() {
			monthEntries = solarMonths;
			notifyDataChangedEvent();
		}

		public void setLeapMonth(int leapMonth) {
			if (leapMonth > 0) {
				// Builds 13 entries: the first leapMonth ordinary months, then the leap month,
				// then the rest. Leap month 4 gives months 1-4 at indices 0-3, leap 4 (number 16)
				// at index 4 and months 5-12 at indices 5-12. The array is filled only when
				// lunarMonths holds 12 names.
				MonthEntry[] mes = new MonthEntry[13];
				System.arraycopy(lunarMonths, 0, mes, 0, leapMonth);

				String[] leapMonthNames = context.getResources()
						.getStringArray(R.array.oms_mmc_leap_month);
				// Leap names are indexed by leapMonth - 1, so the resource needs one name for each
				// possible leap month.
				String leapMonthName = leapMonthNames[leapMonth - 1];
				mes[leapMonth] = new MonthEntry(leapMonthName, leapMonth + 12);

				System.arraycopy(lunarMonths, leapMonth, mes, leapMonth + 1,
						lunarMonths.length - leapMonth);
				monthEntries = mes;
			} else {
				monthEntries = lunarMonths;
			}
			notifyDataChangedEvent();
		}
	}

	private class HourAdapter extends NumericWheelAdapter {

		private Resources resources = null;

		public HourAdapter(Context context) {
			// Hours 0-23 take their labels from oms_mmc_time2, fetched on every call, so that
			// array needs at least 24 entries; indices out of range give "".
			super(context, 0, 23);
			resources = context.getResources();
		}

		@Override
		public CharSequence getItemText(int index) {
			if (index >= 0 && index < getItemsCount()) {
				return resources.getStringArray(R.array.oms_mmc_time2)[index];
			}
			return "";
		}
	}

	public WheelView getTypeWheelView() {
		return typeWheel;
	}

	public WheelView getYearWheelView() {
		return yearWheel;
	}

	public WheelView getMonthWheelView() {
		return monthWheel;
	}

	public WheelView getDayWheelView() {
		return dayWheel;
	}

	public WheelView getHourWheelView() {
		return hourWheel;
	}
}
