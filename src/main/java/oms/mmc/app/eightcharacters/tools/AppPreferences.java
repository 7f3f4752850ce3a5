/*
 * Stores small app flags and values in SharedPreferences. Every method except the last two opens
 * the private file "dade_data", either through getDadePrefs or by naming it inline, so they all
 * share one store. shouldShowPushDialogToday and incrementWatchTimes use the default preferences
 * file instead. Every write uses commit(), which writes synchronously before it returns. Getters
 * fall back to defaults for keys that were never written: false for the order, sync and bind
 * flags, true for local push, -1 for the notify time and an empty string for the contact id.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talvavan.lib.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oms.mmc.util.DateUtil;

public class AppPreferences {
    private static final String LOCAL_PUSH_ENABLE = "local_push_enable";
    private static final String PUSH_DIALOG_TIME = "push_dialog_time";
    private static final String LIUYUE_LAST_NOTIFY_TIME = "liuyue_last_notify_time";
    private static final String KEY_SP_SYNC_DA_DE = "KeySpSyncDaDe";
    private static final String KEY_SP_SYNC_JIE_YI = "KeySpSyncJieyi";
    private static final String KEY_SP_ORDER_V3 = "KeySpOrderV3";
    private static final String KEY_SP_ORDER_V3_JIE_YI = "KeySpOrderV3JieYi";

    private static final String KEY_SP_BIND_ACC = "KeySpBindAcc";

    /**
     * The methods without a Context parameter resolve their store through
     * BaseApplication.getInstance(). They need no caller Context, but the application instance
     * must already exist.
     */
    public static void setOrderV3Enabled(boolean enabled) {
        getDadePrefs(BaseApplication.getInstance()).edit().putBoolean(KEY_SP_ORDER_V3, enabled).commit();
    }

    public static boolean isOrderV3Enabled() {
        return getDadePrefs(BaseApplication.getInstance()).getBoolean(KEY_SP_ORDER_V3, false);
    }

    public static void setOrderV3JieYiEnabled(boolean enabled) {
        getDadePrefs(BaseApplication.getInstance()).edit().putBoolean(KEY_SP_ORDER_V3_JIE_YI, enabled).commit();
    }

    private static final String DEFUALT_CONTACT_ID = "default_contact_id";

    public static void setDefaultContactId(String id) {
        Context context = BaseApplication.getInstance();
        SharedPreferences prefs = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        prefs.edit().putString(DEFUALT_CONTACT_ID, id).commit();
    }

    public static String getDefaultContactId() {
        Context context = BaseApplication.getInstance();
        SharedPreferences prefs = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        return prefs.getString(DEFUALT_CONTACT_ID, "");
    }


    public static void setSyncDadeEnabled(boolean enabled) {
        getDadePrefs(BaseApplication.getInstance()).edit().putBoolean(KEY_SP_SYNC_DA_DE, enabled).commit();
    }

    /**
     * This takes the caller's Context but opens the same "dade_data" file as the methods without
     * one, so the flag is shared with them.
     */
    public static void setBindAccount(Context context, boolean enabled) {
        getDadePrefs(context).edit().putBoolean(KEY_SP_BIND_ACC, enabled).commit();
    }

    public static void setSyncJieyiEnabled(boolean enabled) {
        getDadePrefs(BaseApplication.getInstance()).edit().putBoolean(KEY_SP_SYNC_JIE_YI, enabled).commit();
    }

    public static boolean isSyncJieyiEnabled() {
        return getDadePrefs(BaseApplication.getInstance()).getBoolean(KEY_SP_SYNC_JIE_YI, false);
    }

    public static boolean isBindAccount(Context context) {
        return getDadePrefs(context).getBoolean(KEY_SP_BIND_ACC, false);
    }

    private static SharedPreferences getDadePrefs(Context context) {
        return context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
    }


    public static void setLiuyueLastNotifyTime(Context context, long time) {
        SharedPreferences prefs = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        prefs.edit().putLong(LIUYUE_LAST_NOTIFY_TIME, time).commit();
    }

    public static void setLocalPushEnabled(Context context, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(LOCAL_PUSH_ENABLE, enabled).commit();
    }


    public static long getLiuyueLastNotifyTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        // This returns -1 until setLiuyueLastNotifyTime has stored a value.
        return prefs.getLong(LIUYUE_LAST_NOTIFY_TIME, -1L);
    }

    public static boolean isLocalPushEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        // Push is treated as enabled until setLocalPushEnabled stores false.
        return prefs.getBoolean(LOCAL_PUSH_ENABLE, true);
    }


    /**
     * The stored time is formatted as yyyyMMdd in the default locale and compared as a string with
     * DateUtil.getCurrentDate(), so both must use the same format. If the two match, the method
     * returns false. Otherwise it records the current time and returns true, so a true result also
     * counts as the dialog being shown. When nothing is stored, 0 formats to the epoch's day,
     * which differs from today, so the first call returns true.
     */
    public static boolean shouldShowPushDialogToday(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        long lastTime = sharedPreferences.getLong(PUSH_DIALOG_TIME, 0);
        String last = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(lastTime));
        String today = DateUtil.getCurrentDate();
        if (last.equals(today)) return false;

        editor.putLong(PUSH_DIALOG_TIME, System.currentTimeMillis()).commit();
        return true;
    }

    public static void incrementWatchTimes(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The counter starts from 0 when missing, so the first call stores 1.
        int i = sharedPreferences.getInt("watch_times", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        i++;
        editor.putInt("watch_times", i);
        editor.commit();
    }
}
