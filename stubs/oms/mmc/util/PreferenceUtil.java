package oms.mmc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.PreferenceUtil (not to be had): values kept in
 * the app's SharedPreferences file "mmc_preference", typed by the value given (String, Integer,
 * Boolean, Long, Float; anything else is kept as its string). get answers in the type of its
 * default. PreferenceUtils and PreferencesUtil, the same helper under other names, keep their
 * values here too, so a key written through one is read through the others.
 */
public class PreferenceUtil {
    private static final String FILE = "mmc_preference";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defValue) {
        SharedPreferences sp = getPreferences(context);
        if (!sp.contains(key)) {
            return defValue;
        }
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
