/*
 * Wraps one private SharedPreferences file that holds a saved version code and two boolean flags.
 * Every setter writes with commit, so it blocks until the write finishes, and the result is
 * ignored.
 */
package oms.mmc.fu.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 灵符应用的本地设置：版本号记录、升级与更新请求标志。
 */
public class FuPreferences {

    private static final String PREF_NAME = "fu_preferences";

    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_UPGRADE_FLAG = "upgrade_flag";
    private static final String KEY_UPDATE_REQUESTED = "update_requested";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 上次记下的版本号，从未记过为 -1。
     */
    public static int getSavedVersionCode(Context context) {
        // -1 is also what VersionCodeHelper.getVersionCode returns on failure, so a never-saved
        // value and an unreadable package compare equal.
        return getPreferences(context).getInt(KEY_VERSION_CODE, -1);
    }

    public static void saveVersionCode(Context context, int versionCode) {
        getPreferences(context).edit().putInt(KEY_VERSION_CODE, versionCode).commit();
    }

    public static void setUpgradeFlag(Context context, boolean upgrade) {
        getPreferences(context).edit().putBoolean(KEY_UPGRADE_FLAG, upgrade).commit();
    }

    public static void setUpdateRequested(Context context, boolean requested) {
        getPreferences(context).edit().putBoolean(KEY_UPDATE_REQUESTED, requested).commit();
    }
}
