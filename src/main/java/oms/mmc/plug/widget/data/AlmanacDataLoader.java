/*
 * Builds one AlmanacData per day: loadMonth fixes the first and last day, widened to whole weeks
 * when asked. loadDay then adds each day's lunar date and its festivals from the two tables. In
 * each day's list the solar festivals come first, then the lunar ones, then 除夕.
 */
package oms.mmc.plug.widget.data;

import android.content.Context;

import com.velviria.feast.core.Feast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.almanac.preference.AlmanacPreferences;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarUtil;

/**
 * 按月加载插件的每日数据。fullWeeks 为 true 时补齐首尾两周（从设置的每周第一天排起），
 * 所以列表里可能有上月末、下月初的几天。
 */
public class AlmanacDataLoader {

    /** 公历节日：月、日、名称 */
    private static final Object[][] SOLAR_FEASTS = {
            {1, 1, "元旦"}, {2, 14, "情人节"}, {3, 8, "妇女节"}, {3, 12, "植树节"}, {4, 1, "愚人节"},
            {5, 1, "劳动节"}, {5, 4, "青年节"}, {6, 1, "儿童节"}, {7, 1, "建党节"}, {8, 1, "建军节"},
            {9, 10, "教师节"}, {10, 1, "国庆节"}, {12, 24, "平安夜"}, {12, 25, "圣诞节"},
    };

    /** 农历节日：月、日、名称（除夕另算：腊月的最后一天） */
    private static final Object[][] LUNAR_FEASTS = {
            {1, 1, "春节"}, {1, 15, "元宵节"}, {2, 2, "龙抬头"}, {5, 5, "端午节"}, {7, 7, "七夕"},
            {7, 15, "中元节"}, {8, 15, "中秋节"}, {9, 9, "重阳节"}, {12, 8, "腊八节"}, {12, 23, "小年"},
    };

    public static List<AlmanacData> loadMonth(Context context, Calendar month, boolean fullWeeks) {
        // Cloned so the caller's Calendar is left untouched. The time is fixed at 12:00:00.000 so
        // every day in the range shares one time of day and after() compares dates only.
        Calendar start = (Calendar) month.clone();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 12);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.DAY_OF_MONTH, start.getActualMaximum(Calendar.DAY_OF_MONTH));

        if (fullWeeks) {
            int weekHead = AlmanacPreferences.getWeekHead(context);
            while (start.get(Calendar.DAY_OF_WEEK) != weekHead) {
                start.add(Calendar.DAY_OF_MONTH, -1);
            }
            // The week ends on the day before weekHead, wrapping Sunday (1) round to Saturday (7).
            // With weekHead set to Monday (2) the week ends on Sunday, and a month that starts on
            // a Wednesday steps back two days.
            int weekLast = weekHead == Calendar.SUNDAY ? Calendar.SATURDAY : weekHead - 1;
            while (end.get(Calendar.DAY_OF_WEEK) != weekLast) {
                end.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        List<AlmanacData> list = new ArrayList<AlmanacData>();
        // start itself is advanced, so each entry gets its own clone; end is included in the list.
        for (Calendar day = start; !day.after(end); day.add(Calendar.DAY_OF_MONTH, 1)) {
            list.add(loadDay((Calendar) day.clone()));
        }
        return list;
    }

    private static AlmanacData loadDay(Calendar solar) {
        AlmanacData data = new AlmanacData();
        data.solar = solar;
        data.lunar = LunarCalendarUtil.fromCalendar(solar);

        // Calendar.MONTH is 0-based, while the tables count months from 1.
        int month = solar.get(Calendar.MONTH) + 1;
        int day = solar.get(Calendar.DAY_OF_MONTH);
        for (Object[] feast : SOLAR_FEASTS) {
            if ((Integer) feast[0] == month && (Integer) feast[1] == day) {
                data.festivalList.add(new Feast((String) feast[2]));
            }
        }

        Lunar lunar = data.lunar;
        // 闰月（月份大于12）不过节
        int lunarMonth = lunar.getLunarMonth();
        int lunarDay = lunar.getLunarDay();
        if (lunarMonth <= 12) {
            for (Object[] feast : LUNAR_FEASTS) {
                if ((Integer) feast[0] == lunarMonth && (Integer) feast[1] == lunarDay) {
                    data.festivalList.add(new Feast((String) feast[2]));
                }
            }
            // Compared with the length that getMonthDays gives for month 12 of that lunar year, so
            // 除夕 lands on that month's last day.
            if (lunarMonth == 12 && lunarDay == LunarCalendarUtil.getMonthDays(lunar.getLunarYear(), 12)) {
                data.festivalList.add(new Feast("除夕"));
            }
        }
        return data;
    }
}
