/*
 * Supplies device name, OS version, device id and a traditional-Chinese flag for requests; only
 * getDeviceSn depends on JieYiManager having been initialized.
 */
package com.velviria.lib.jieyizhuanqu.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.velviria.lib.jieyizhuanqu.core.JieYiManager;

import java.util.Locale;

/**
 * 请求里带的设备信息。
 */
public class DeviceUtils {

    public static String getDeviceName() {
        // Manufacturer and model from Build, joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备标识：本机的 ANDROID_ID（模块未初始化时为空串）。
     */
    public static String getDeviceSn() {
        Context context = JieYiManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes "", so callers always get a string.
        return id == null ? "" : id;
    }

    /**
     * 接口的繁体标记：台湾、香港、澳门或繁体（Hant）的语言为 "1"，其他为 "0"。
     */
    public static String toTraditional(String language) {
        if (language == null) {
            return "0";
        }
        // Locale.US keeps upper-casing independent of the device locale; e.g. "zh_TW" becomes
        // "ZH_TW" and yields "1", while "zh_CN" yields "0".
        String lang = language.toUpperCase(Locale.US);
        if (lang.contains("TW") || lang.contains("HK") || lang.contains("MO") || lang.contains("HANT")) {
            return "1";
        }
        return "0";
    }
}
