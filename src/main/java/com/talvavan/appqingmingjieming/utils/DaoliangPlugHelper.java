/*
 * Decides from cached online configuration whether to open a web page in NameWebBrowserActivity,
 * at most once per day and only when the configured app is not installed. openDaoliangPlug reads
 * the "daoliang_plug_data" JSON, checks its isOpen flag, url and packageName, and compares today's
 * date with the date stored in preferences. It then either opens the page at once or posts a
 * DelayedWebOpener for the configured number of seconds. The date is stored only when the page
 * actually opens, so a delayed open that is skipped does not use up the day.
 */
package com.talvavan.appqingmingjieming.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import oms.mmc.tools.OnlineData;
import oms.mmc.util.MMCUtil;
import oms.mmc.util.PreferenceUtil;

import org.json.JSONObject;

public class DaoliangPlugHelper {

    /**
     * 根据onlineData配置控制是否展示道亮官网页
     *
     * @param activity
     */
    public static void openDaoliangPlug(Activity activity) {
        if (MMCUtil.isActivityFinished(activity)) {
            return;
        }
        // Nothing happens when no configuration is cached.
        String json_string = OnlineData.getInstance().getCachedValue(activity, "daoliang_plug_data", "");
        if (TextUtils.isEmpty(json_string)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json_string);
            // optBoolean yields false when isOpen is missing or is not a boolean, which keeps the
            // page closed.
            boolean is_open = jsonObject.optBoolean("isOpen");
            if (is_open) {
                // getString and getInt throw when a key is missing; the catch below then ends the
                // call without opening anything.
                String url = jsonObject.getString("url");
                String packageName = jsonObject.getString("packageName");
                int second = jsonObject.getInt("second");
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packageName)) {
                    return;
                }
                String saved_date = (String) PreferenceUtil.get(activity, "daoliang_plug_date_key", "");
                // The current day in yyyy-MM-dd form is both compared with and stored as the
                // marker, so the once-a-day check resets when the local date changes.
                String current_date_format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                // 每天只打开一次
                if (saved_date.equals(current_date_format)) {
                    return;
                }

                // 如已经安装目标app 则本次不打开H5
                if (isPackageInstalled(activity, packageName)) {
                    return;
                }
                // For example, a second value of 3 opens the page after 3000 ms through a Handler
                // on the calling thread's looper, and 0 opens it immediately.
                if (second != 0) {
                    new Handler().postDelayed(new DelayedWebOpener(activity, url, current_date_format), second * 1000);
                } else {
                    NameWebBrowserActivity.start(activity, url, "");
                    PreferenceUtil.put(activity, "daoliang_plug_date_key", current_date_format);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the package manager knows the package; NameNotFoundException means it is
     * not installed.
     */
    private static boolean isPackageInstalled(Activity activity, String packageName) {
        PackageManager pm = activity.getPackageManager();
        try {
            // Only whether a PackageInfo comes back is used; the GET_GIDS flag does not affect the
            // result here.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
