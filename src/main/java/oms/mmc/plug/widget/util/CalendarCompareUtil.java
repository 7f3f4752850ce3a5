/*
 * Compares calendar fields only, each read in its own Calendar's time zone; time of day is
 * ignored, and isSameDay builds on isSameMonth.
 */
package oms.mmc.plug.widget.util;

import java.util.Calendar;

/**
 * 比较两个公历日期是否同一天、同一月。
 */
public class CalendarCompareUtil {

    public static boolean isSameDay(Calendar a, Calendar b) {
        return isSameMonth(a, b) && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }
}
