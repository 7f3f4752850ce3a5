/*
 * Static getters for app and device identification values: the app key comes from
 * BaseApplication.appId, while the name, id and version values are fixed strings. The package,
 * model, locale and OS release are read from Android at each call.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.os.Build;

import com.talvavan.lib.base.BaseApplication;

import java.util.Locale;

public class AppInfo {
    // 应用内key
    public static String getAppKey() {
        return BaseApplication.appId;
    }


    /**
     * The context is ignored, and the same fixed string as getAppId is returned.
     */
    public static String getAppName(Context context) {
        return "bazipaipan";
    }

    public static String getAppId() {
        return "bazipaipan";
    }

    public static String getVersionName(Context context) {
        return "1.0.0";
    }

    public static String getSdkVersion() {
        return "1.0.1";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The default locale is lowercased, so "zh_CN" becomes "zh_cn".
     */
    public static String getLocaleName() {
        return Locale.getDefault().toString().toLowerCase();
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
