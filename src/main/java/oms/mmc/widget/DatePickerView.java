/*
 * Lays out five equal-width cyclic wheels in a row and points each one at the current date and
 * time when the view is built.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

import oms.mmc.widget.wheel.NumericWheelAdapter;

/**
 * 日期时间选择：年、月、日、时、分五个滚轮（分钟的滚轮由 MinuteWheelAdapter 显示“分”），
 * 起始为当前时间
 */
public class DatePickerView extends LinearLayout {

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        // setCurrentItem takes an item index, so each value is given as its offset from the
        // wheel's first value: the year minus 1901 and the day minus 1. MONTH is already 0-based,
        // and the hour and minute wheels start at 0.
        addWheel(new NumericWheelAdapter(context, 1901, 2049), now.get(Calendar.YEAR) - 1901);
        addWheel(new NumericWheelAdapter(context, 1, 12), now.get(Calendar.MONTH));
        addWheel(new NumericWheelAdapter(context, 1, 31), now.get(Calendar.DAY_OF_MONTH) - 1);
        addWheel(new NumericWheelAdapter(context, 0, 23), now.get(Calendar.HOUR_OF_DAY));
        addWheel(new MinuteWheelAdapter(this, context, 0, 59, getResources()), now.get(Calendar.MINUTE));
    }

    private void addWheel(NumericWheelAdapter adapter, int current) {
        WheelView wheel = new WheelView(getContext());
        wheel.setViewAdapter(adapter);
        wheel.setCyclic(true);
        wheel.setCurrentItem(current);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
