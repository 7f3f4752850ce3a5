/*
 * Subclass of the alarm base that turns each hourly wake-up into at most one local notification
 * per kind per calendar day. onNoticeStep checks the push switch in PushPrefs, then time windows.
 * In each window it compares the stored last-push day with today before running one of the push
 * methods and recording the new time. The push methods match PushEvent lists by solar or lunar
 * month and day, build Intents with extras that FyChoiceActivity and FyLingFuActivity read, and
 * post through showNotification. Notification ids 0, 1 and 2 separate morning or expired, evening,
 * and lunar pushes.
 */
package oms.mmc.fu.core.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.push.PushEvent;
import oms.mmc.fu.core.module.push.PushPrefs;
import oms.mmc.fu.core.ui.FyChoiceActivity;
import oms.mmc.fu.core.ui.FyLingFuActivity;
import oms.mmc.fu.core.util.LingFuStore;
import oms.mmc.numerology.Lunar;
import oms.mmc.util.LogUtils;

/**
 * 处理本地转运通知
 */
public class LocalPushReceiver extends AbsNoticeReceiver {

    /**
     * Static counter that notifyEvent raises before each use, so every event PendingIntent gets a
     * new code (69 first) and does not overwrite another's extras.
     */
    private static int requestCode = 68;
    private Random random = new Random();

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    protected void onNoticeStep(Context context, Intent intent) {
        PushPrefs prefs = PushPrefs.getInstance(context);    //提醒设置获取
        // When pushes are off, this cancels the alarm that super.onReceive has just re-armed, so
        // no further wake-ups occur.
        if (!prefs.isPushEnabled()) {                          //判断提醒开关
            cancelAlarm();
        } else {
            Calendar lastCalendar = Calendar.getInstance();//定义一个最后推送的时间
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            // Hour 23 passes this check, but every inner window ends before 23, so nothing is
            // pushed at that hour.
            if ((hour >= 7) && (hour <= 23)) {
                //开光法会
                if ((hour >= 7) && (hour < 9)) {
                    lastCalendar.setTimeInMillis(prefs.getMorningPushTime());
                    // The same-day test compares year, month and day. A push that ran at 7:10
                    // blocks a second one at 8:10, while tomorrow's 7:10 fire passes.
                    if ((lastCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) ||
                            (lastCalendar.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)) ||
                            (lastCalendar.get(Calendar.DAY_OF_MONTH) != calendar.get(Calendar.DAY_OF_MONTH))) {
                        pushMorningEvents(context, prefs);
                        prefs.setMorningPushTime((calendar.getTimeInMillis()));
                    }
                }
                //传统开光日
                if ((hour >= 9) && (hour < 11)) {
                    lastCalendar.setTimeInMillis(prefs.getLunarMorningPushTime());
                    if ((lastCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) ||
                            (lastCalendar.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)) ||
                            (lastCalendar.get(Calendar.DAY_OF_MONTH) != calendar.get(Calendar.DAY_OF_MONTH))) {
                        pushLunarEvents(context, true, prefs, calendar);
                        // The morning and evening lunar pushes keep separate timestamps, so one
                        // lunar push does not suppress the other on the same day.
                        prefs.setLunarMorningPushTime((calendar.getTimeInMillis()));  //开光日用另外一个时间记录
                    }
                }
                //传统破光日
                if ((hour >= 20) && (hour < 23)) {
                    lastCalendar.setTimeInMillis(prefs.getLunarEveningPushTime());
                    if ((lastCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) ||
                            (lastCalendar.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)) ||
                            (lastCalendar.get(Calendar.DAY_OF_MONTH) != calendar.get(Calendar.DAY_OF_MONTH))) {
                        pushLunarEvents(context, false, prefs, calendar);
                        prefs.setLunarEveningPushTime(calendar.getTimeInMillis());
                    }
                }

                //破光
                if ((hour >= 7) && (hour < 9)) {
                    lastCalendar.setTimeInMillis(prefs.getEveningPushTime());
                    if ((lastCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) ||
                            (lastCalendar.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)) ||
                            (lastCalendar.get(Calendar.DAY_OF_MONTH) != calendar.get(Calendar.DAY_OF_MONTH))) {
                        pushEveningEvents(context, prefs);
                        prefs.setEveningPushTime(calendar.getTimeInMillis());
                    }
                }

                //过期的提示
                if ((hour >= 7) && (hour < 23)) {
                    lastCalendar.setTimeInMillis(prefs.getExpiredPushTime());
                    if ((lastCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) ||
                            (lastCalendar.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)) ||
                            (lastCalendar.get(Calendar.DAY_OF_MONTH) != calendar.get(Calendar.DAY_OF_MONTH))) {
                        scheduleAlarmFuExpired(context);
                        prefs.setExpiredPushTime(calendar.getTimeInMillis());
                    }
                }
            }
        }
    }

    /**
     * 过期转运提醒
     *
     * @param context 上下文
     */
    private void scheduleAlarmFuExpired(Context context) {
        // Only the first expired item in stored order is notified, because the loop breaks after
        // it. Other expired items wait for later days.
        List<LingFu> list = LingFuStore.loadLingFuList(context);
        int count = list.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                LingFu fu = list.get(i);
                if (LingFu.isExpired(fu)) {
                    notifyFuExpired(context, fu);
                    break;
                }
            }
        }
    }

    private void notifyFuExpired(Context context, LingFu fu) {
        Intent intent = new Intent(context, FyLingFuActivity.class);
        intent.putExtra("ext_data", fu.getType());
        intent.putExtra("ext_data_1", fu.getId());

        // The request code is random in 67–1066 so that successive expiry notifications are
        // unlikely to share a PendingIntent. The notification id 0 is the same as the morning
        // pushes, so either one replaces the other.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, random.nextInt(1000) + 67, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(context, pendingIntent, fu.fuName.concat(context.getString(R.string.fy_fu_expired)), 0);
    }

    /**
     * On the first use (stored value 0), the cycle start is set to now minus two days. After that
     * it moves forward one day only when more than three days have passed. For example, a start of
     * day 0 checked on day 3.5 moves to day 1. The millisecond products fit in int, the largest
     * being 259,200,000.
     */
    private void updatePushCycle(PushPrefs prefs, Calendar calendar) {
        if (prefs.getPushCycleTime() == 0) {
            prefs.setPushCycleTime(calendar.getTimeInMillis() - (2 * 24 * 60 * 60 * 1000));
        }

        if ((prefs.getPushCycleTime() + (3 * 24 * 60 * 60 * 1000)) < calendar.getTimeInMillis()) {
            prefs.setPushCycleTime(prefs.getPushCycleTime() + (24 * 60 * 60 * 1000));
        }
    }

    /**
     * 开光法会提醒-开运法会
     *
     * @param context
     * @param prefs
     */
    private void pushMorningEvents(Context context, PushPrefs prefs) {
        PushPrefs p = PushPrefs.getInstance(context);
        List<PushEvent> list = p.getMorningEvents(context);

        PushEvent tmpEvent = null;
        Calendar calendar = Calendar.getInstance();
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so one is added to match the 1-based month in PushEvent.
        int month = calendar.get(Calendar.MONTH) + 1;
        int push = 0;
        for (PushEvent event : list) {
            if ((event.day == dayOfMonth) && (event.month == month)) {
                tmpEvent = event;
                push++;
            }
        }
        // A single match opens that item directly. When several match, the content of the last
        // matching event object is overwritten with a generic text, and the choice screen opens
        // instead. This changes the PushEvent held in the list.
        if (push == 1) {
            notifyEvent(context, tmpEvent, false, 0);
            updatePushCycle(prefs, calendar);
        } else if (push > 1) {
            //提示多个开运法会
            tmpEvent.content = context.getString(R.string.fy_push_kaiguangMany);
            notifyEvent(context, tmpEvent, true, 0);
            updatePushCycle(prefs, calendar);
        }
    }

    /**
     * 开光日 和 破光日 的 推送
     *
     * @param prefs
     * @param isKaiGuang
     */
    private void pushLunarEvents(Context context, boolean isKaiGuang, PushPrefs prefs, Calendar calendar) {
        PushPrefs p = PushPrefs.getInstance(context);
        List<PushEvent> list = p.getLunarEvents();
        boolean manyEvents = false;

        Lunar lunar = Lunar.getInstance();
        // The match uses today's lunar month and day, unlike the solar dates in the morning and
        // evening pushes.
        int month = lunar.getLunarMonth();
        int dayOfMonth = lunar.getLunarDay();

        for (PushEvent event : list) {
            LogUtils.info(event.toString());
            // Morning lunar pushes take only events ending by 11, and evening ones only events
            // starting at 20 or later. This matches the 9–11 and 20–23 call windows.
            if ((isKaiGuang && (event.endHour <= 11)) || (!isKaiGuang && (event.startHour >= 20))) {
                if ((event.day == dayOfMonth) && (event.month == month)) {
                    // Each match posts under id 2 with request code 65, so a later match in the
                    // same loop replaces the earlier notification and its intent extras.
                    notifyLunarEvent(context, event, isKaiGuang);
                    updatePushCycle(prefs, calendar);
                    manyEvents = true;
                }
            }
        }
    }

    /**
     * 破光日提醒
     *
     * @param context
     * @param prefs
     */
    private void pushEveningEvents(Context context, PushPrefs prefs) {
        PushPrefs p = PushPrefs.getInstance(context);
        List<PushEvent> list = p.getEveningEvents(context);

        PushEvent tmpEvent = null;
        Calendar calendar = Calendar.getInstance();
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int push = 0;
        for (PushEvent event : list) {
            if ((event.day == dayOfMonth) && (event.month == month)) {
                tmpEvent = event;
                push++;
            }
        }
        if (push == 1) {
            notifyEvent(context, tmpEvent, false, 1);
            updatePushCycle(prefs, calendar);

        } else if (push > 1) {
            //提示多个开运法会
            tmpEvent.content = context.getString(R.string.fy_push_kaiguangMany);
            notifyEvent(context, tmpEvent, true, 1);
            updatePushCycle(prefs, calendar);
        }
    }

    private void notifyLunarEvent(Context context, PushEvent event, boolean isKaiGuang) {

        // A fuKey whose id is 255 opens the choice screen with item id -1. Any other id opens that
        // item. ext_data_5 = 1 makes FyChoiceActivity report a lunar push click.
        Class activity = LingFu.getId(event.fuKey) == 255 ? FyChoiceActivity.class : FyLingFuActivity.class;

        Intent intent = new Intent(context, activity);

        int id = LingFu.getId(event.fuKey);
        intent.putExtra("ext_data", LingFu.getType(event.fuKey));
        intent.putExtra("ext_data_1", (255 == id) ? -1 : id);
        intent.putExtra("ext_data_5", 1);

        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, 65, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        showNotification(context, pendingIntent, event.content, 2);
    }

    /**
     * 提示事件
     *
     * @param event
     * @param moreEvent 是否为多个事件
     * @param type 通知类型 (0:morning,1:evening)
     */
    private void notifyEvent(Context context, PushEvent event, boolean moreEvent, int type) {
        Intent intent;
        // With several events, ext_data 5 makes FyChoiceActivity select tab index 4. The
        // ext_data_7 flag (morning, type 0) or ext_data_6 flag (evening) tells the target screen
        // which push was tapped.
        if (moreEvent) {
            intent = new Intent(context, FyChoiceActivity.class);
            intent.putExtra("ext_data", 5);
            intent.putExtra("ext_data_1", -1);
            intent.putExtra((type == 0) ? "ext_data_7" : "ext_data_6", 1);
        } else {
            intent = new Intent(context, FyLingFuActivity.class);
            intent.putExtra("ext_data", LingFu.getType(event.fuKey));
            intent.putExtra("ext_data_1", LingFu.getId(event.fuKey));
            intent.putExtra("ext_flag", -1);
            intent.putExtra((type == 0) ? "ext_data_7" : "ext_data_6", 1);
        }

        requestCode += 1;

        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(context, pendingIntent, event.content, type);
    }

    /**
     * push_type is used as the notification id. A new post with the same id replaces the shown
     * one, and auto-cancel removes it once tapped.
     */
    private void showNotification(Context c, PendingIntent pendingIntent, String tickerText, int push_type) {
        //获取NotificationManager实例
        NotificationManager notifyManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        //实例化NotificationCompat.Builde并设置相关属性
        NotificationCompat.Builder builder = new NotificationCompat.Builder(c).setContentIntent(pendingIntent).setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(c.getResources(), R.drawable.ic_launcher_1))
                .setSmallIcon(R.drawable.localpushicon).setContentTitle(c.getString(R.string.dade_app_name))
                .setContentText(tickerText);
        //通过builder.build()方法生成Notification对象,并发送通知
        notifyManager.notify(push_type, builder.build());
    }


}
