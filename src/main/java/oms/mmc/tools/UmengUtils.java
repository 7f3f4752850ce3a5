/*
 * Wraps the analytics, push and crash-upload setup. Each config getter reads app.properties first,
 * then manifest metadata, and finally falls back to "UNKNOWN". initErrorReporting prepares a log
 * directory named after the app key; outside debug builds it queues CrashReportTask, which calls
 * sendCachedReports to upload and delete every file in that directory. The tracking methods
 * forward to MobclickAgent and also show a Toast when the debug field is true.
 */
package oms.mmc.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import oms.mmc.util.DebugConfig;
import oms.mmc.util.DeviceIdProvider;
import oms.mmc.util.MMCConstants;
import oms.mmc.util.MMCUtil;

public class UmengUtils {
    /**
     * When true, each tracking call also shows a Toast with the event id.
     */
    public static boolean debug = false;

    /**
     * Never returns an empty value: properties, then metadata, then "UNKNOWN", each missing step
     * logging a hint.
     */
    public static String getUmengAppKey(Context context) {
        String appKey = MMCUtil.getProperty(context, "UMENG_APPKEY");
        if (TextUtils.isEmpty(appKey)) {
            String key = "MMC SDK 提醒";
            String value = "请在app.properties里面配置友盟相关的信息";
            DebugConfig.logTagged(key, value);
            appKey = MMCUtil.getMetaData(context, "UMENG_APPKEY");
        }

        if (TextUtils.isEmpty(appKey)) {
            String key = "MMC SDK 提醒";
            String value = "请在manifest里面配置友盟相关的信息";
            DebugConfig.logTagged(key, value);
            appKey = "UNKNOWN";
        }

        return appKey;
    }

    /**
     * 获取Tag标签
     */
    public static String toLogTag(Object obj) {

        // Classes give their simple name, for example String.class gives "String"; anything else
        // uses String.valueOf, so null gives "null".
        String result = String.valueOf(obj);
        if (obj instanceof Class<?>) {
            result = ((Class<?>) obj).getSimpleName();
        }

        return result;
    }

    /**
     * 发送消息
     */
    public static void trackEvent(Context context, String appKey) {
        com.umeng.analytics.MobclickAgent.onEvent(context, appKey);

        if (debug) {
            Toast.makeText(context, appKey, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送一条消息值
     */
    public static void trackEventWithValue(Context context, String appKey, String value) {
        com.umeng.analytics.MobclickAgent.onEvent(context, appKey, value);

        if (debug) {
            Toast.makeText(context, appKey + "," + value, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送一条消息值
     */
    public static void trackEventWithMap(Context context, String eventID, HashMap<String, String> values) {
        com.umeng.analytics.MobclickAgent.onEvent(context, eventID, values);

        if (debug) {
            Toast.makeText(context, eventID, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("unused")
    public static void startPage(String name) {
        MobclickAgent.onPageStart(name);
    }

    @SuppressWarnings("unused")
    public static void endPage(String name) {
        MobclickAgent.onPageEnd(name);
    }

    /**
     * Same lookup order and "UNKNOWN" fallback as getUmengAppKey, for the channel.
     */
    public static String getChannel(Context context) {
        String channel = MMCUtil.getProperty(context, "UMENG_CHANNEL");
        if (TextUtils.isEmpty(channel)) {
            String key = "MMC SDK 提醒";
            String value = "请在app.properties里面配置友盟相关的信息";
            DebugConfig.logTagged(key, value);
            channel = MMCUtil.getMetaData(context, "UMENG_CHANNEL");
        }

        if (TextUtils.isEmpty(channel)) {
            String key = "MMC SDK 提醒";
            String value = "请在manifest里面配置友盟相关的信息";
            DebugConfig.logTagged(key, value);
            channel = "UNKNOWN";
        }

        return channel;
    }

    /**
     * Same lookup order and fallback, for the push message secret.
     */
    public static String getMessageSecret(Context context) {
        String secret = MMCUtil.getProperty(context, "UMENG_MESSAGE_SECRET");
        if (TextUtils.isEmpty(secret)) {
            String key = "MMC SDK 提醒";
            String value = "请在app.properties里面配置友盟相关的信息";
            DebugConfig.logTagged(key, value);
            secret = MMCUtil.getMetaData(context, "UMENG_MESSAGE_SECRET");
        }

        if (TextUtils.isEmpty(secret)) {
            String key = "MMC SDK 提醒";
            String value = "请在manifest里面配置友盟相关的信息";
            DebugConfig.logTagged(key, value);
            secret = "UNKNOWN";
        }

        return secret;
    }

    /**
     * 退出时调用，保存页面使用时间
     */
    @SuppressWarnings("unused")
    public static void pauseTracking(Context context) {
        com.umeng.analytics.MobclickAgent.onPause(context);
    }

    /**
     * 页面恢复时调用
     */
    @SuppressWarnings("unused")
    public static void resumeTracking(Context context) {
        com.umeng.analytics.MobclickAgent.onResume(context);
    }

    /**
     * 初始化日志工具类
     */
    public static void initErrorReporting(final Context context) {
        final Context appcontext = context.getApplicationContext();
        // Without external storage, file logging is disabled and no upload is scheduled.
        if (!DeviceIdProvider.hasExternalStorage()) {
            DebugConfig.setLogFileEnabled(false);
            return;
        }

        //Set dir to save report
        String appkey = UmengUtils.getUmengAppKey(appcontext);
        if (DeviceIdProvider.isEmpty(appkey)) {
            return;
        }

        DebugConfig.setLogFileEnabled(true);
        // Reports live under CRASH_ROOT_DIR/<appkey>, so apps with different keys keep separate
        // directories.
        File dir = new File(MMCConstants.CRASH_ROOT_DIR, appkey);
        if (!dir.exists()) dir.mkdirs();
        // If the directory still does not exist, no log directory is set and no upload is queued.
        if (!dir.exists()) return;
        // Must be set before the upload task runs, because sendCachedReports reads getLogDir.
        DebugConfig.setLogDir(dir.getAbsolutePath());

        //如果是debug版本，则不添加到错误崩溃列表
        if (DebugConfig.isDebug) return;

        try {
            // Uploads run on the shared AsyncTask pool with the application context, off the
            // calling thread.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new CrashReportTask(appcontext));
        } catch (Exception e) {

        }
    }

    /**
     * 初始化友盟统计分析
     */
    public static void initAnalytics(Context context) {
        String appKey = getUmengAppKey(context);
        String mm_channel = getChannel(context);
        String messageSecret = getMessageSecret(context);

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(mm_channel)) {
            throw new NullPointerException("友盟id或渠道为空，请检查app.properties文件是否添加");
        }

        // The message secret is passed with the base init so that push can use it.
        UMConfigure.init(context, appKey, mm_channel, UMConfigure.DEVICE_TYPE_PHONE, messageSecret);//基础组件的初始化

        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);//E_DUM_GAME游戏、E_UM_NORMAL普通模式（使用普通统计和计费接口）
        // Automatic activity duration tracking is turned off; pages are reported through startPage
        // and endPage instead.
        MobclickAgent.openActivityDurationTrack(false);
    }

    public static void initPush(Context context) {
        try {
            // Checks that the push library is present without initializing the class; if it is
            // absent, push is skipped silently.
            Class.forName("com.umeng.message.PushAgent", false, context.getClassLoader());
            startPushAgent(context);
        } catch (ClassNotFoundException e) {
        }
    }

    public static void sendCachedReports(Context context) {
        String path = DebugConfig.getLogDir();

        File crashes = new File(path);
        if (!crashes.exists()) {
            return;
        }

        File[] reportsArray = crashes.listFiles();
        // listFiles gives null when the path is not a readable directory.
        if (reportsArray == null || reportsArray.length == 0) {
            return;
        }

        // The header is built once and prepended to every report.
        String header = DebugConfig.getReportHeader(context);
        //Start sending reports
        for (int i = 0; i < reportsArray.length; i++) {
            // A file is deleted only after it has been read and reported; a read failure leaves it
            // for a later run.
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(header);
                sb.append("\n");
                sb.append(DeviceIdProvider.readFile(reportsArray[i]));
                //Send to server
                MobclickAgent.reportError(context, sb.toString());
                //Delete sent report file.
                reportsArray[i].delete();
            } catch (IOException e) {
                //Ignore
            }
        }
    }

    /**
     * Starts the push agent; called only after initPush has confirmed the class exists.
     */
    private static void startPushAgent(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);

        mPushAgent.onAppStart();
    }

}
