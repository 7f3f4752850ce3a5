/*
 * Detects MIUI by reading a system property through reflection, and Flyme or Meizu by checking
 * build fields.
 */
package oms.mmc.android.fast.framwork.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断手机系统（ROM）：小米 MIUI、魅族 Flyme
 */
public class RomUtils {

    /**
     * MIUI 设有 ro.miui.ui.version.name 系统属性
     */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * Flyme 的版本号（Build.DISPLAY）里带有 Flyme 字样
     */
    public static boolean isMeizu() {
        String display = Build.DISPLAY;
        // Either a Flyme display string or a Meizu manufacturer counts; a null DISPLAY just skips
        // the first check.
        return (display != null && display.toLowerCase().contains("flyme"))
                || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure,
            // such as the class or method being missing, yields null, and isMiui then reports
            // false.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
