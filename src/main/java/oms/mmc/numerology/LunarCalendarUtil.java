/*
 * Converts between solar and lunar dates using ICU's ChineseCalendar. lunar builds an ICU calendar
 * from a year, a month in the leap encoding and a day; the public methods read it back as solar
 * time, month length or leap month. fromCalendar goes the other way and fills a Lunar.
 */
package oms.mmc.numerology;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 农历与公历互转（农历月份大于12表示闰月，如闰四月为16）
 */
public class LunarCalendarUtil {

    /**
     * ChineseCalendar 的 EXTENDED_YEAR 与公历年之差：公历1984年（甲子年）为4621
     */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    private static ChineseCalendar lunar(int lunarYear, int lunarMonth, int lunarDay) {
        boolean leap = lunarMonth > 12;
        ChineseCalendar calendar = new ChineseCalendar();
        // clear drops the current time's fields, so only the fields set below define the date.
        calendar.clear();
        calendar.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + EXTENDED_YEAR_OFFSET);
        // Example: month 16 gives leap true, MONTH index 3 and IS_LEAP_MONTH 1.
        calendar.set(ChineseCalendar.MONTH, (leap ? lunarMonth - 12 : lunarMonth) - 1);
        calendar.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
        calendar.set(ChineseCalendar.DAY_OF_MONTH, lunarDay);
        return calendar;
    }

    /**
     * 农历日期对应的公历日期（时分秒为0）
     */
    public static Calendar lunarToCalendar(int lunarYear, int lunarMonth, int lunarDay) {
        Calendar solar = Calendar.getInstance();
        solar.setTimeInMillis(lunar(lunarYear, lunarMonth, lunarDay).getTimeInMillis());
        solar.set(Calendar.HOUR_OF_DAY, 0);
        solar.set(Calendar.MINUTE, 0);
        solar.set(Calendar.SECOND, 0);
        solar.set(Calendar.MILLISECOND, 0);
        return solar;
    }

    /**
     * 农历年的闰月（1-12），没有闰月返回0
     */
    public static int getLeapMonth(int lunarYear) {
        for (int month = 1; month <= 12; month++) {
            ChineseCalendar calendar = lunar(lunarYear, month + 12, 1);
            // Forces the set fields to be resolved. A leap month the year lacks comes back as
            // another month or without the leap flag, so both are checked.
            calendar.getTimeInMillis();
            if (calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 && calendar.get(ChineseCalendar.MONTH) == month - 1) {
                return month;
            }
        }
        return 0;
    }

    /**
     * 农历某月的天数（29或30）
     */
    public static int getMonthDays(int lunarYear, int lunarMonth) {
        return lunar(lunarYear, lunarMonth, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    /**
     * 公历时刻对应的农历（年月日、时辰及干支）
     */
    public static Lunar fromCalendar(Calendar solar) {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.setTimeInMillis(solar.getTimeInMillis());
        int month = calendar.get(ChineseCalendar.MONTH) + 1;
        if (calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
            // Re-encodes a leap month the same way lunar decodes it, e.g. leap month index 3
            // becomes 16.
            month += 12;
        }
        Lunar lunar = new Lunar();
        // The hour comes from solar's own fields, and a clone is stored, so later changes to the
        // caller's Calendar don't reach the Lunar.
        lunar.set((Calendar) solar.clone(), calendar.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET, month,
                calendar.get(ChineseCalendar.DAY_OF_MONTH), Lunar.getLunarTime(solar.get(Calendar.HOUR_OF_DAY)));
        return lunar;
    }

    /**
     * 两个公历日期相差的天数（只看年月日），end 在后为正
     */
    public static long daysBetween(Calendar start, Calendar end) {
        return (utcDay(end) - utcDay(start)) / (24L * 60 * 60 * 1000);
    }

    private static long utcDay(Calendar calendar) {
        // Rebuilding each date at UTC midnight avoids 23- or 25-hour daylight-saving days, so the
        // division in daysBetween is exact, e.g. 1 March to 31 March gives 30.
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    /**
     * 公历年月日（月份从1开始）的Calendar，时分秒为0
     */
    public static Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /**
     * 公历时刻对应的农历
     */
    public static Lunar toLunar(Calendar solar) {
        return fromCalendar(solar);
    }

    /**
     * 公历年月日（月份从1开始）对应的农历
     */
    public static Lunar toLunar(int year, int month, int day) {
        return fromCalendar(createCalendar(year, month, day));
    }
}
