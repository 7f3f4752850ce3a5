package oms.mmc.util;

import android.content.Context;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.PreferencesUtil (not to be had): the same store
 * as PreferenceUtil.
 */
public class PreferencesUtil {

    public static void put(Context context, String key, Object value) {
        PreferenceUtil.put(context, key, value);
    }

    public static Object get(Context context, String key, Object defValue) {
        return PreferenceUtil.get(context, key, defValue);
    }
}
