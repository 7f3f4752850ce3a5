/*
 * Runs a daily, alarm-driven check for the first day of the lunar month. Each broadcast first
 * schedules the next one for 6:00 the following day. It then compares today's date with the last
 * check time saved in AppPreferences and returns if they match. Otherwise checkLunarDay saves the
 * current time, converts today to a lunar date and calls notifyFirstDayOfMonth when the lunar day
 * string is 初一.
 */
package oms.mmc.app.eightcharacters.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import oms.mmc.app.eightcharacters.tools.AppPreferences;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarUtil;
import oms.mmc.util.DebugConfig;

/**
 * 流月运程提醒的定时广播接收器
 */
public class LiuYueYunChengNotifyReceiver extends BroadcastReceiver {
    public static void notifyFirstDayOfMonth(Context context) {
    }

    private void checkLunarDay(Context context) {
        Calendar calendar = Calendar.getInstance();
        // The time is saved before the lunar check, so a second broadcast on the same calendar day
        // returns early in onReceive.
        AppPreferences.setLiuyueLastNotifyTime(context, calendar.getTimeInMillis());
        Lunar lunar = LunarCalendarUtil.toLunar(calendar);
        String lunarFullTime = Lunar.getLunarDayString(context, lunar);
        DebugConfig.log("LiuYueYunChengNotifyReceiver", "农历时间:" + lunarFullTime);
        if (lunarFullTime.equals("初一"))
            notifyFirstDayOfMonth(context);
    }

    public void scheduleNextAlarm(Context context) {
        // 次日 6:00 再次触发
        Calendar instance = Calendar.getInstance();
        // Example: a call at 23:30 on the 10th schedules the 11th at 06:00:00.
        instance.add(Calendar.DATE, 1);
        instance.set(Calendar.HOUR_OF_DAY, 6);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        long futureInMillis = instance.getTimeInMillis();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, LiuYueYunChengNotifyReceiver.class);
        // Request code 100 with the same intent yields the same PendingIntent, so each call
        // replaces the previously set alarm instead of adding another.
        PendingIntent pt = PendingIntent.getBroadcast(context, 100, intent, 0);
        am.set(AlarmManager.RTC_WAKEUP, futureInMillis, pt);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Scheduling happens first so the daily chain continues even on days that were already
        // checked.
        scheduleNextAlarm(context);

        Calendar calendarNew = Calendar.getInstance();
        int num = calendarNew.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, but here it is only compared for equality.
        int yue = calendarNew.get(Calendar.MONTH);
        int rii = calendarNew.get(Calendar.DAY_OF_MONTH);

        Calendar calendarOld = Calendar.getInstance();
        calendarOld.setTimeInMillis(AppPreferences.getLiuyueLastNotifyTime(context));
        int oldnum = calendarOld.get(Calendar.YEAR);
        int oldyue = calendarOld.get(Calendar.MONTH);
        int oldrii = calendarOld.get(Calendar.DAY_OF_MONTH);

        // 今天已检查过则跳过
        if ((num == oldnum && oldyue == yue && oldrii == rii)) return;
        checkLunarDay(context);
    }

}
