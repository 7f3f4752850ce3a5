package oms.mmc.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.AppInfoUtil (not to be had): the app's own name,
 * package, version and product code from the PackageManager, and whether another app is
 * installed. getAppVersion and getVersionName both give the version name.
 */
public class AppInfoUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The product code the app names in its manifest meta-data MMC_CODE_TAG, else its package
     * name.
     */
    public static String getProductCode(Context context) {
        String code = MMCUtil.getMetaData(context, "MMC_CODE_TAG");
        return code != null ? code : context.getPackageName();
    }

    /**
     * The installed package's info, or null when it isn't installed.
     */
    public static PackageInfo findInstalledApp(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
