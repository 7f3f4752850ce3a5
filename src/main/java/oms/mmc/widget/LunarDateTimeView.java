/*
 * Builds its whole UI in code: a bar holding the solar/lunar radio buttons and an OK button, then
 * four NumberPickers. A year change, a month change and a type switch all go through
 * refreshMonthsAndDays, which rebuilds the month list and the day range. months maps each
 * month-picker index to a month number and is read through selectedMonth and monthIndex.
 * setDateTime must set the year, then the month, then the day, because each range depends on the
 * one before. onClick turns the selection into a solar date and hands it to whichever listener
 * type is set.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Calendar;

import oms.mmc.R;
import oms.mmc.numerology.LunarCalendarUtil;

/**
 * 公历/农历出生日期时间选择：年、月、日、时四个滚轮，确定后把公历的年月日时交给监听。
 * 类型 0 为公历，1 为农历；农历时滚轮上的是农历年月日（闰月排在本月之后），交出时换算成公历。
 * 时滚轮在不要求准确时辰时多一项“时辰未知”（序号24），选中它时交出0时且 isMatchTime 为 false。
 */
public class LunarDateTimeView extends LinearLayout implements View.OnClickListener {

    public static final int TYPE_SOLAR = 0;
    public static final int TYPE_LUNAR = 1;
    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;
    /**
     * Also an index: the hour labels 0-23 fill indices 0-23, so the unknown entry is the 25th
     * item, present only when accurateHour is false.
     */
    private static final int UNKNOWN_HOUR = 24;

    private RadioGroup typeGroup;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private int type = TYPE_SOLAR;
    private boolean accurateHour = true;
    /**
     * 农历时月滚轮各项对应的月份（闰月为月份加12）
     */
    private int[] months;
    private onBaseDateSetListener listener;

    public LunarDateTimeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        typeGroup = new RadioGroup(context);
        typeGroup.setOrientation(HORIZONTAL);
        typeGroup.addView(radio(context, R.id.oms_mmc_date_solar, R.string.oms_mmc_date_solar));
        typeGroup.addView(radio(context, R.id.oms_mmc_date_lunar, R.string.oms_mmc_date_lunar));
        // Checked before the change listener is attached, so this does not call setType; type
        // already starts as solar.
        typeGroup.check(R.id.oms_mmc_date_solar);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setType(checkedId == R.id.oms_mmc_date_lunar ? TYPE_LUNAR : TYPE_SOLAR);
            }
        });
        topBar.addView(typeGroup, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button okButton = new Button(context);
        okButton.setId(R.id.oms_mmc_date_ok);
        okButton.setText(R.string.oms_mmc_date_ok);
        okButton.setOnClickListener(this);
        topBar.addView(okButton);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        yearPicker = picker(context, wheels, R.id.oms_mmc_date_year);
        monthPicker = picker(context, wheels, R.id.oms_mmc_date_month);
        dayPicker = picker(context, wheels, R.id.oms_mmc_date_day);
        hourPicker = picker(context, wheels, R.id.oms_mmc_date_hour);
        addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The range is set before the first refresh, which reads the year; NumberPicker raises the
        // value to the new minimum, so the wheel starts at 1901.
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(MAX_YEAR);
        NumberPicker.OnValueChangeListener refresh = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshMonthsAndDays();
            }
        };
        yearPicker.setOnValueChangedListener(refresh);
        monthPicker.setOnValueChangedListener(refresh);
        refreshMonthsAndDays();
        refreshHours();
    }

    private RadioButton radio(Context context, int id, int text) {
        RadioButton button = new RadioButton(context);
        button.setId(id);
        button.setText(text);
        return button;
    }

    private NumberPicker picker(Context context, LinearLayout parent, int id) {
        NumberPicker picker = new NumberPicker(context);
        picker.setId(id);
        // Blocks focus on the picker's text field, so values are chosen by scrolling rather than
        // typing.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setOnDateSetListener(onBaseDateSetListener listener) {
        this.listener = listener;
    }

    /**
     * @param type  0 公历，1 农历
     * @param month 1-12（农历闰月为月份加12）
     * @param hour  0-23，24 为时辰未知
     */
    public void setDateTime(int type, int year, int month, int day, int hour) {
        this.type = type == TYPE_LUNAR ? TYPE_LUNAR : TYPE_SOLAR;
        // If this changes the checked button, onCheckedChanged calls setType, which finds the type
        // already set and returns; the explicit refreshes below do the rebuild.
        typeGroup.check(this.type == TYPE_LUNAR ? R.id.oms_mmc_date_lunar : R.id.oms_mmc_date_solar);
        yearPicker.setValue(Math.max(MIN_YEAR, Math.min(MAX_YEAR, year)));
        // Rebuilds months for the new type and year before monthIndex looks the month up.
        // NumberPicker.setValue does not call the change listener, so nothing refreshes on its
        // own.
        refreshMonthsAndDays();
        monthPicker.setValue(monthIndex(month));
        // The second refresh sets the day range for the chosen month, so day 30 in a 29-day month
        // is clamped to 29 below.
        refreshMonthsAndDays();
        dayPicker.setValue(Math.max(1, Math.min(dayPicker.getMaxValue(), day)));
        // 24 stays "unknown" only when that entry exists; otherwise it becomes 0.
        if (hour == UNKNOWN_HOUR && accurateHour) {
            hour = 0;
        }
        hourPicker.setValue(Math.max(0, Math.min(hourPicker.getMaxValue(), hour)));
    }

    /**
     * @param isMatchTime true 时只能选0-23时，false 时多一项“时辰未知”
     */
    public void setAccurateHour(boolean isMatchTime) {
        // Switching to accurate lowers the picker's maximum to 23, which moves a selected unknown
        // entry to 23.
        this.accurateHour = isMatchTime;
        refreshHours();
    }

    private void setType(int newType) {
        if (newType == type) {
            return;
        }
        type = newType;
        refreshMonthsAndDays();
    }

    private int monthIndex(int month) {
        for (int i = 0; i < months.length; i++) {
            if (months[i] == month) {
                return i;
            }
        }
        // A month not in the list, such as a leap month the year lacks, falls back to the first
        // entry.
        return 0;
    }

    private int selectedMonth() {
        return months[monthPicker.getValue()];
    }

    private void refreshMonthsAndDays() {
        int year = yearPicker.getValue();
        // Read before months is replaced, so the current index is mapped through the old array.
        int oldMonth = months == null ? 1 : selectedMonth();
        String[] names;
        if (type == TYPE_LUNAR) {
            int leap = LunarCalendarUtil.getLeapMonth(year);
            // getLeapMonth gives 0 when the year has no leap month; otherwise the leap entry (the
            // month plus 12) goes right after its month. For leap month 4 the list is
            // 1,2,3,4,16,5,...,12, so index 4 is the leap month.
            months = new int[leap == 0 ? 12 : 13];
            names = new String[months.length];
            int i = 0;
            for (int m = 1; m <= 12; m++) {
                months[i] = m;
                names[i++] = getResources().getString(R.string.oms_mmc_date_month, m);
                if (m == leap) {
                    months[i] = m + 12;
                    names[i++] = getResources().getString(R.string.oms_mmc_date_leap_month, m);
                }
            }
        } else {
            months = new int[12];
            names = new String[12];
            for (int m = 1; m <= 12; m++) {
                months[m - 1] = m;
                names[m - 1] = getResources().getString(R.string.oms_mmc_date_month, m);
            }
        }
        // The displayed values are cleared before the range changes, so the old names are never
        // paired with a range of a different size, such as 12 names for 13 slots.
        monthPicker.setDisplayedValues(null);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(names.length - 1);
        monthPicker.setDisplayedValues(names);
        // Switching to solar turns a leap month into its plain month, so 16 becomes 4.
        monthPicker.setValue(monthIndex(oldMonth > 12 && type == TYPE_SOLAR ? oldMonth - 12 : oldMonth));

        int days;
        if (type == TYPE_LUNAR) {
            days = LunarCalendarUtil.getMonthDays(year, selectedMonth());
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // The Calendar is cleared and set to the first of the month, so getActualMaximum gives
            // that month's length, 29 for February in a leap year.
            calendar.set(year, selectedMonth() - 1, 1);
            days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(days);
    }

    private void refreshHours() {
        int max = accurateHour ? 23 : UNKNOWN_HOUR;
        // One label per picker value: 24 labels, or 25 with the unknown entry last.
        String[] names = new String[max + 1];
        for (int h = 0; h <= 23; h++) {
            names[h] = getResources().getString(R.string.oms_mmc_date_hour, h);
        }
        if (!accurateHour) {
            names[UNKNOWN_HOUR] = getResources().getString(R.string.oms_mmc_date_hour_unknown);
        }
        hourPicker.setDisplayedValues(null);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(max);
        hourPicker.setDisplayedValues(names);
    }

    /**
     * 选中的日期时间的显示文字，如“公历1990年5月20日 8时”或“农历1990年闰四月1日 时辰未知”
     */
    private String getDateText() {
        // Uses the displayed labels, so a lunar leap month and the unknown hour appear as they do
        // on the wheels.
        String hourText = hourPicker.getDisplayedValues()[hourPicker.getValue()];
        return getResources().getString(type == TYPE_LUNAR ? R.string.oms_mmc_date_lunar : R.string.oms_mmc_date_solar)
                + yearPicker.getValue() + getResources().getString(R.string.oms_mmc_date_year)
                + monthPicker.getDisplayedValues()[monthPicker.getValue()]
                + getResources().getString(R.string.oms_mmc_date_day, dayPicker.getValue())
                + " " + hourText;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        Calendar solar;
        if (type == TYPE_LUNAR) {
            // selectedMonth gives the month code, with leap months above 12, and lunarToCalendar
            // turns it into a solar date.
            solar = LunarCalendarUtil.lunarToCalendar(yearPicker.getValue(), selectedMonth(), dayPicker.getValue());
        } else {
            solar = Calendar.getInstance();
            solar.clear();
            solar.set(yearPicker.getValue(), selectedMonth() - 1, dayPicker.getValue());
        }
        // Only the unknown entry gives false and hour 0, and that entry exists only when
        // accurateHour is false.
        boolean isMatchTime = hourPicker.getValue() != UNKNOWN_HOUR;
        int hour = isMatchTime ? hourPicker.getValue() : 0;
        // Read back from the solar Calendar, so lunar picks are handed over as a solar year, month
        // and day; type still tells which wheel mode was used.
        int year = solar.get(Calendar.YEAR);
        int month = solar.get(Calendar.MONTH) + 1;
        int day = solar.get(Calendar.DAY_OF_MONTH);
        String text = getDateText();
        // Checked in this order: a listener implementing several of the interfaces gets only the
        // first match, and one implementing only onBaseDateSetListener gets nothing.
        if (listener instanceof OnDateSetListener) {
            ((OnDateSetListener) listener).onDateSet(this, type, year, month, day, hour, text);
        } else if (listener instanceof OnDateSetListener2) {
            ((OnDateSetListener2) listener).onDateSet(this, type, year, month, day, hour, text, isMatchTime);
        } else if (listener instanceof OnDateSetListener3) {
            ((OnDateSetListener3) listener).onDateSet(this, type, year, month, day, hour, 0, text, isMatchTime);
        }
    }

    /**
     * 三种日期监听的共同类型
     */
    public interface onBaseDateSetListener {
    }

    public interface OnDateSetListener extends onBaseDateSetListener {
        void onDateSet(LunarDateTimeView view, int type, int year, int month, int day, int hour, String dateText);
    }

    public interface OnDateSetListener2 extends onBaseDateSetListener {
        void onDateSet(LunarDateTimeView view, int type, int year, int month, int day, int hour, String dateText, boolean isMatchTime);
    }

    /**
     * onClick always passes 0 as minute.
     */
    public interface OnDateSetListener3 extends onBaseDateSetListener {
        void onDateSet(LunarDateTimeView view, int type, int year, int month, int day, int hour, int minute, String dateText, boolean isMatchTime);
    }
}
