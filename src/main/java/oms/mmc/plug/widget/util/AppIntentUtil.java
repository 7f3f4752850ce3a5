/*
 * Picks the almanac package by the alc_version string resource and asks the package manager for
 * its launch intent. Callers must check the result for null before starting it.
 */
package oms.mmc.plug.widget.util;

import android.content.Context;
import android.content.Intent;

import oms.mmc.plug.widget.modul.R;

/**
 * 万年历（顺历）应用的启动 Intent：alc_version 为 "cn" 时是国内版，否则是海外版；未安装时为 null。
 */
public class AppIntentUtil {

    public static final String PACKAGE_CN = "oms.mmc.app.almanac_inland";
    public static final String PACKAGE_GM = "oms.mmc.fortunetelling.gmpay.almanac2";

    public static Intent getLaunchIntent(Context context) {
        String packageName = "cn".equals(context.getString(R.string.alc_version)) ? PACKAGE_CN : PACKAGE_GM;
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
