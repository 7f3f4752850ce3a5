/*
 * Reads a boolean from the app's default SharedPreferences, returning false when the context is
 * null or the key is absent.
 */
package com.talvavan.appqingmingjieming.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * description :SharedPreferences操作类
 */

public class SharedPrefUtils {
    public static boolean getBooleanPreference(Context context,String key){
        if (null == context) return false;
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
