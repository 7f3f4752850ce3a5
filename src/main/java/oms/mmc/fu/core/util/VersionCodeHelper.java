/*
 * Reads this app's own versionCode from the PackageManager; if the package can't be found, it
 * prints the stack trace and returns -1.
 */
package oms.mmc.fu.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前安装包的版本号。
 */
public class VersionCodeHelper {

    /**
     * 读不到包信息时为 -1。
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
