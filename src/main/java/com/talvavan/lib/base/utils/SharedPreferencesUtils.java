/*
 * A thin pass-through to PreferenceUtil, which decides both the type handling and the storage.
 */
package com.talvavan.lib.base.utils;

import android.content.Context;

import oms.mmc.util.PreferenceUtil;

/**
 * 本地键值存储：按默认值（或要存的值）的类型读写，存在应用的偏好设置里
 */
public class SharedPreferencesUtils {

    public static void put(Context context, String key, Object value) {
        PreferenceUtil.put(context, key, value);
    }

    /**
     * 取值，类型与默认值相同；没有存过时返回默认值
     */
    public static Object get(Context context, String key, Object defaultValue) {
        // The result is an Object, so callers cast it, for example (Boolean) get(context, key,
        // false).
        return PreferenceUtil.get(context, key, defaultValue);
    }

    public static void remove(Context context, String key) {
        // Removal is done by putting null under the key.
        PreferenceUtil.put(context, key, null);
    }
}
