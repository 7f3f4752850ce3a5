/*
 * Sends a first_install event to LogPickManager that carries the package name and the current time
 * in milliseconds.
 */
package com.talvavan.lib.base.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.LogPickManager;

/**
 * 统计工具
 */
public class AnalyticsUtils {

    /**
     * 记录安装后的首次打开
     */
    public static void logFirstInstall(Context context) {
        JSONObject attr = new JSONObject();
        try {
            attr.put("package", context.getPackageName());
            attr.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent on every call, because the method does not itself check that this is the first
        // open.
        LogPickManager.getInstance().trackEvent("first_install", attr);
    }
}
