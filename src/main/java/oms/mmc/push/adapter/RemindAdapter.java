/*
 * Decides, on a background thread, whether to fetch and show a push notice. remindPush locks the
 * PushData store for the plugin and registers the device with the server on first use. It fetches
 * a new notice at most about once a day between 10:00 and 22:00, and shows it once its send time
 * has passed on that same day, skipping titles already pushed. The tap target comes from the
 * PushAdapter hook chosen by the notice's action code. The store is saved, closed and unlocked at
 * the end of every run that got the lock.
 */
package oms.mmc.push.adapter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.List;

import oms.mmc.R;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.DeviceIdProvider;
import oms.mmc.util.LogUtil;
import oms.mmc.push.SystemUpdateService;
import oms.mmc.push.TrendsAdapter;
import oms.mmc.push.data.HttpPostData;
import oms.mmc.push.data.PushData;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 提醒服务。
 * 
 * 
 */
public class RemindAdapter extends TrendsAdapter<SystemUpdateService> {
    public static final String TAG = "[push] RemindAdapter";
    /**
     * Supplies the plugin id and the click PendingIntents; it must be set before onStart, because
     * the worker thread calls it right away.
     */
    PushAdapter pushAdapter;
    /**
     * Kept so the worker thread can read the push_icon_res extra later.
     */
    Intent startIntent;

    @Override
    public void onStart() {
        startIntent = (Intent) getData("intent");
        getTrendsComponent().superOnStart(startIntent, (Integer) getData("startId"));

        // Network and file work run off the calling thread; the thread returns early if no
        // component is attached any more.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (getTrendsComponent() == null) {
                    return;
                }
                remindPush(getTrendsComponent());

            }
        }).start();
    }

    final void remindPush(Context context) {
        // time gives the local hour for the fetch window, while fullTimeMillis is the single "now"
        // used for every comparison in this run.
        Time time = new Time();
        long fullTimeMillis = System.currentTimeMillis();
        time.setToNow();

        PushData pushData = new PushData(pushAdapter.getPluginId(context));
        // If another run holds the lock, this run does nothing further.
        if (!pushData.lock()) {
            LogUtil.info(TAG, "获取文件锁失败！");
            pushData.unlock();
        } else {
            try {
                pushData.init();
            } catch (Exception e1) {
                e1.printStackTrace();
                // If the store cannot be initialised, the run ends without saving.
                pushData.close();
                pushData.unlock();
                return;
            }
            // 第一次安装
            if (pushData.isFirstUse()) {
                // Backdating by one day makes a fresh install look as if its last notification was
                // yesterday.
                pushData.setLastNotificationTime(fullTimeMillis - DateUtils.DAY_IN_MILLIS);
                pushData.setTitle(null);
                pushData.setNotificationContent(null);
            }
            // The language comes from an integer resource and is written on every run.
            pushData.setLanguage(context.getResources().getInteger(R.integer.oms_mmc_push_language));

            if (pushData != null) {
                HttpPostData httppost = new HttpPostData();
                String mobileId = DeviceIdProvider.getDeviceId(getTrendsComponent());

                // 第一次安装需要把pluginId和mobile等信息上传到服务器
                if (pushData.isFirstUse()) {
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("pluginId", pushAdapter.getPluginId(context));
                        jsonObj.put("mobileid", mobileId);
                        String result = httppost.getData(new BasicNameValuePair("secretKey", "AndroidNotice_addPush"),
                                new BasicNameValuePair("data", jsonObj.toString()), new BasicNameValuePair("action",
                                        "AndroidNotice_addPush"));
                        JSONObject jsonObjResult = new JSONObject(result);
                        LogUtil.debug(TAG, "[AndroidNotice_addPush]uploaddata:" + jsonObj.toString() + "  result=" + result);
                        // Only a status of 1 clears the first-use flag, so a failed registration
                        // is retried on the next run.
                        if (jsonObjResult.getInt("status") == 1) {
                            LogUtil.debug(TAG, "[AndroidNotice_addPush] status= sucess");
                            pushData.setFirstUse(false);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                // 检测是否可以到服务器获取推送文字
                int hourOfDay = time.hour;
                String pluginId = pushAdapter.getPluginId(context);
                if (DebugConfig.debug) {
                    LogUtil.debug(TAG, "pluginId=" + pluginId);
                }
                // The offset is negative when the stored fetch time lies in the future, since it
                // is saved as a random time later today. isHalfDay also lets a fetch through when
                // that time is more than 12 hours ahead.
                long getDataOffetTime = fullTimeMillis - pushData.getLastGetDataTime();

                boolean isOverDay = false; // 是否过去了1天
                if (getDataOffetTime > DateUtils.DAY_IN_MILLIS) {
                    isOverDay = true;
                }

                boolean isHalfDay = false; // 上次获取时间是否比现在晚半天以上
                if (getDataOffetTime < -DateUtils.HOUR_IN_MILLIS * 12) {
                    isHalfDay = true;
                }

                LogUtil.debug(TAG, " isOverDay:" + isOverDay + " isHalfDay:" + isHalfDay + "  getDataOffetTime:"
                        + getDataOffetTime);
                // Example: the last fetch was stored as 15:00 today. Tomorrow at 14:00 the offset
                // is 23 h and nothing is fetched; at 16:00 it is 25 h and a fetch is made, as the
                // hour is within 10 to 21.
                if (hourOfDay >= 10 && hourOfDay < 22 && (isOverDay || isHalfDay)) {
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("pluginId", pluginId);
                        jsonObj.put("mobileid", mobileId);
                        String result = httppost.getData(new BasicNameValuePair("secretKey", "AndroidNotice_getNotice"),
                                new BasicNameValuePair("data", jsonObj.toString()), new BasicNameValuePair("action",
                                        "AndroidNotice_getNotice"));
                        JSONObject jsonObjResult = new JSONObject(result);
                        LogUtil.debug(TAG, "[AndroidNotice_getNotice] upload data" + jsonObj.toString() + " result=" + result);
                        // Clearing the title first means a failed status or a filtered notice
                        // leaves nothing to show.
                        pushData.setTitle(null);
                        if (jsonObjResult.getInt("status") == 1) {
                            JSONObject jsonGetNotice = new JSONObject(jsonObjResult.getString("content"));

                            // 过滤下载应用
                            String pname = jsonGetNotice.optString("packageName");
                            int versionCode = jsonGetNotice.optInt("versionCode");

                            PackageInfo packageInfo = null;
                            try {
                                packageInfo = context.getPackageManager().getPackageInfo(pname,
                                        PackageManager.GET_CONFIGURATIONS);
                            } catch (PackageManager.NameNotFoundException e1) {
                                LogUtil.info(TAG, "找不到push相关应用");
                            }

                            // The notice is kept only when the named package is not installed or
                            // is older than versionCode, so users who already have that version
                            // get nothing.
                            if (packageInfo == null || packageInfo.versionCode < versionCode) {
                                String title = jsonGetNotice.optString("title", null);
                                String action = jsonGetNotice.optString("action", null);
                                String actionContent = jsonGetNotice.optString("actioncontent", null);
                                String alert = jsonGetNotice.optString("alert", null);
                                String sound = jsonGetNotice.optString("sound", null);
                                int id = jsonGetNotice.optInt("id", -1);
                                // sendtime arrives in seconds and is stored in milliseconds.
                                long sendTime = jsonGetNotice.optLong("sendtime") * 1000;

                                pushData.getSendTime();
                                // 记录push信息
                                pushData.setTitle(title);
                                pushData.setNotificationContent(alert);
                                pushData.setAction(action);
                                pushData.setActionContent(actionContent);
                                pushData.setSendTime(sendTime);
                                // Later used as Notification defaults: "0" gives no defaults, and
                                // anything else gives 1, the platform's DEFAULT_SOUND.
                                pushData.setSoundSort("0".equals(sound) ? 0 : 1);
                                pushData.setPushId(id);
                            }
                        }

                        // 设置获取的时间为今天10点后0到12小时内的随机时间。
                        Calendar calendar = Calendar.getInstance();
                        // Only the hour is set, so minutes and seconds stay those of now. Adding 0
                        // to 43,200,000 ms (12 h) puts the next fetch between about 10:00 and
                        // 22:00 today. This happens whatever the status, so a failed notice also
                        // waits about a day.
                        calendar.set(Calendar.HOUR_OF_DAY, 10);
                        pushData.setLastGetDataTime(calendar.getTimeInMillis() + (long) (Math.random() * 43200000L));

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                /**
                 * 检查发送时间是否到本地时间
                 */
                Calendar calendar = Calendar.getInstance(); // 本地发送时间
                // With no send time, the notice is due at 18 o'clock today, again keeping the
                // current minutes.
                if (pushData.getSendTime() == 0) {
                    calendar.set(Calendar.HOUR_OF_DAY, 18);
                } else {
                    calendar.setTimeInMillis(pushData.getSendTime());
                }

                // 删除当前时间前一天和后半天的已推送信息
                pushData.deletePushedTitle(fullTimeMillis - DateUtils.DAY_IN_MILLIS, fullTimeMillis + DateUtils.HOUR_IN_MILLIS
                        * 12);

                // 获取推送标题
                String pushTitle = pushData.getTitle();

                // 检查是否到达提醒时刻
                LogUtil.info(TAG, "before push,notifyTime=" + calendar.getTime());
                // 检查是否当前时间已经超过 第一次计时时间。
                if (fullTimeMillis > calendar.getTimeInMillis() && pushTitle != null) {
                    // 是否当前时间在今晚12点以前
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    // The calendar still holds the send date, so 23:59 limits showing to the send
                    // day. A notice sent yesterday at 20:00 and checked today at 09:00 is past
                    // due, but it is beyond yesterday 23:59 and is not shown.
                    if (fullTimeMillis < calendar.getTimeInMillis()) {
                        LogUtil.info(TAG, "push time coincides with now time");
                        // The literal text "null" is treated as no title.
                        if (!pushTitle.equals("null")) {
                            // This keeps the same notice from showing twice; addOrUpdatePushTitle
                            // below marks it once this block has run.
                            if (!pushData.isPushedTitle()) {
                                LogUtil.info(TAG, "prepare to push");
                                pushData.setLastNotificationTime(fullTimeMillis);

                                // 通知
                                String title[] = new String[2];
                                title[0] = pushTitle;
                                title[1] = pushData.getNotificationContent();
                                int pushImageIcon = R.drawable.oms_mmc_push_icon;
                                try {
                                    // push_icon_res names a typed array of drawables, and one is
                                    // picked at random. A missing, zero or empty array keeps the
                                    // default icon.
                                    int iconResourceId = startIntent.getIntExtra("push_icon_res", 0);
                                    if (iconResourceId != 0) {
                                        TypedArray iconArray = context.getResources().obtainTypedArray(iconResourceId);
                                        int iconArrayLen = -1;
                                        if (iconArray != null && (iconArrayLen = iconArray.length()) > 0) {
                                            int index = (int) (Math.random() * iconArrayLen);
                                            pushImageIcon = iconArray.getResourceId(index, pushImageIcon);
                                        }
                                    }
                                } catch (Resources.NotFoundException ex) {
                                    LogUtil.info(TAG, "push使用默认图标");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // Array read by getNotification: app-name string, icon,
                                // notification id 181 and the defaults flags. The fixed id means a
                                // new notice replaces the previous one.
                                int[] getNotification = { R.string.oms_mmc_push_app_name, pushImageIcon, 181,
                                        pushData.getSoundSort() };
                                Intent notificationIntent = new Intent();
                                notificationIntent.putExtra("push_title", pushData.getTitle());
                                notificationIntent.putExtra("action_content", pushData.getActionContent());
                                notificationIntent.putExtra("push_id", pushData.getPushId());
                                notificationIntent.putExtra("pluginId", pushData.getPluginId());

                                // The server's action code selects the PushAdapter hook. Any other
                                // code posts nothing, yet the title is still marked as pushed
                                // below.
                                if ("1".equals(pushData.getAction())) { // 点击后的动作是客户端
                                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                                            context.getPackageName());
                                    // The push extras ride on the app's own launch intent, so the
                                    // launched activity receives them.
                                    launchIntent.putExtras(notificationIntent);
                                    launchIntent.setAction(Intent.ACTION_MAIN);
                                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);

                                    getNotification(context, getNotification, pushAdapter.action1(launchIntent, context), title);
                                } else if ("2".equals(pushData.getAction())) { // 点击后的动作是浏览器
                                    Uri uri = Uri.parse(pushData.getActionContent());
                                    notificationIntent.setAction(Intent.ACTION_VIEW);
                                    notificationIntent.setData(uri);
                                    // Pins the view intent to the first activity able to handle
                                    // the URL; with no match, it stays unpinned.
                                    List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
                                            notificationIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (ResolveInfo resolveInfo : list) {
                                        notificationIntent.setPackage(resolveInfo.activityInfo.packageName);
                                        break;
                                    }

                                    getNotification(context, getNotification, pushAdapter.action2(notificationIntent, context), title);
                                } else if ("3".equals(pushData.getAction())) { // 点击后的动作是客户端下载
                                    // The data is the notification id as a URI string, "181".
                                    notificationIntent.setData(Uri.parse(getNotification[2] + ""));

                                    getNotification(context, getNotification, pushAdapter.action3(notificationIntent, context), title);
                                } else if ("4".equals(pushData.getAction())) { // 点击后的动作是客户端宝库页
                                    notificationIntent.setData(Uri.parse(getNotification[2] + ""));

                                    getNotification(context, getNotification, pushAdapter.action4(notificationIntent, context), title);
                                } else if ("5".equals(pushData.getAction())) { // 点击后的动作是GooglePlay
                                    notificationIntent.setData(Uri.parse(getNotification[2] + ""));

                                    getNotification(context, getNotification, pushAdapter.action5(notificationIntent, context), title);
                                }

                                pushData.addOrUpdatePushTitle();// 设置已推送
                            }
                        }
                        // 清除推送标题
                        pushData.setTitle(null);
                    }
                }

                // Reached on every run that took the lock and initialised the store, whether or
                // not a notification was posted.
                pushData.savePushData();
                pushData.close();
                pushData.unlock();
            }
        }
    }

    /**
     * Posts the notification. The small icon and ticker text come from the array, FLAG_AUTO_CANCEL
     * removes it when tapped, and the custom layout shows the title in the first text view and the
     * content in the second.
     */
    private static void getNotification(Context context, int[] getNotification, PendingIntent pendingIntent, String[] title) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 标题名，bm数据，id，声音，
        StringBuffer notificaitonHeader = new StringBuffer(context.getResources().getString(getNotification[0]));
        long when = System.currentTimeMillis();
        Notification notification = new Notification(getNotification[1], notificaitonHeader.toString(), when);

        notification.flags = Notification.FLAG_AUTO_CANCEL;

        notification.defaults = getNotification[3];
        notification.contentIntent = pendingIntent;

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.oms_mmc_push_remind_info);
        remoteView.setTextViewText(R.id.push_remindText1, title[0]);
        remoteView.setTextViewText(R.id.push_remindText2, title[1]);
        remoteView.setImageViewResource(R.id.push_remindImage, getNotification[1]);
        notification.contentView = remoteView;

        // 把Notification传递给NotificationManager
        notificationManager.notify(getNotification[2], notification);
    }

    /**
     * 调出主界面
     * 
     * @param componentClass
     */
    private static void getNotification(Context context, int[] getNotification, Class componentClass, String[] title) {
        Intent notificationIntent = new Intent(context, componentClass);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        getNotification(context, getNotification, notificationIntent, title);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getNotification(context, getNotification, pendingIntent, title);
    }

    /**
     * Wraps a plain target intent for the redirect service. Request code 0 with
     * FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and replaces its extras.
     */
    private static void getNotification(Context context, int[] getNotification, Intent notificationIntent, String[] title) {
        // setFlags replaces any flags the caller had set on the intent.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An intent without data gets the notification id as its data.
        if (notificationIntent.getData() == null) {
            notificationIntent.setData(Uri.parse(getNotification[2] + ""));
        }
        Intent ritreIntent = new Intent();
        PushRedirectAdapter.setPostIntent(context, ritreIntent);
        ritreIntent.putExtra("enter_intent", notificationIntent);

        PendingIntent pendingIntent = PendingIntent.getService(context, 0, ritreIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        getNotification(context, getNotification, pendingIntent, title);
    }

    public static void setPostIntent(Context context, Intent intent) {
        // Tags the start intent with this class's name before handing it to TrendsAdapter.
        intent.putExtra("class_name", RemindAdapter.class.getName());
        TrendsAdapter.setPostIntent(context, intent);
    }

}
