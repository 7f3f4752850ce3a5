package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 八字的杂项工具
 */
public class DensityUtil {

    /**
     * 应用的版本名，取不到时为null
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
