package oms.mmc.util;

import android.content.Context;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.PreferenceUtils (not to be had): the same store
 * as PreferenceUtil, under the names its callers use.
 */
public class PreferenceUtils {

    public static void put(Context context, String key, Object value) {
        PreferenceUtil.put(context, key, value);
    }

    public static void save(Context context, String key, Object value) {
        PreferenceUtil.put(context, key, value);
    }

    public static Object getValue(Context context, String key, Object defValue) {
        return PreferenceUtil.get(context, key, defValue);
    }
}
