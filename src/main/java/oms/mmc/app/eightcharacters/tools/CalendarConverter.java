/*
 * Turns birthday strings into Date, Calendar and year-month-day fields, and formats year-month
 * strings for orders. Every parse goes through parseDate. toDate, parseBirthday and stringToDate
 * are plain aliases of it, and formatYearMonth is an alias of formatMonth.
 */
package oms.mmc.app.eightcharacters.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 联系人生日（yyyyMMddHHmmss，可只到日或到时）与日期、Calendar之间的转换，以及订单用的月份串（yyyyMM）
 */
public class CalendarConverter {

    private static final String[] PATTERNS = new String[]{"yyyyMMddHHmmss", "yyyyMMddHHmm", "yyyyMMddHH", "yyyyMMdd",
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 生日串的日期；格式不认识时为当前时间
     */
    public static Date parseDate(String birthday) {
        if (birthday != null) {
            String text = birthday.trim();
            for (String pattern : PATTERNS) {
                // Only a pattern of the same length is tried, so the format is picked by length.
                // "20180315" (8 chars) meets only yyyyMMdd, while a 10-char text tries yyyyMMddHH
                // before yyyy-MM-dd.
                if (pattern.length() != text.length()) {
                    continue;
                }
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over, so such text falls through to the next pattern.
                format.setLenient(false);
                try {
                    return format.parse(text);
                } catch (ParseException e) {
                    // 试下一个格式
                }
            }
        }
        // Null, unmatched or invalid text all give the current time rather than null, so callers
        // never receive a null Date.
        return new Date();
    }

    public static Date toDate(String birthday) {
        return parseDate(birthday);
    }

    public static Date parseBirthday(String birthday) {
        return parseDate(birthday);
    }

    public static Date stringToDate(String date) {
        return parseDate(date);
    }

    public static Calendar toCalendar(String birthday) {
        return toCalendar(parseDate(birthday).getTime());
    }

    public static Calendar toCalendar(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    /**
     * 生日的年、月（从1开始）、日、时、分
     */
    public static int[] toDateFields(String birthday) {
        Calendar calendar = toCalendar(birthday);
        // Calendar months start at 0, hence the +1: "20180315" gives [2018, 3, 15, 0, 0].
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
    }

    /**
     * 订单的月份串：2018年3月为 201803
     */
    public static String formatMonth(int year, int month) {
        return String.format(Locale.US, "%04d%02d", year, month);
    }

    public static String formatYearMonth(int year, int month) {
        return formatMonth(year, month);
    }
}
