/*
 * Wraps one private SharedPreferences file that holds the login key, the logged-in user key, and
 * the user location with its timestamp. Every method opens the file afresh from the given Context.
 * Savers write with commit, and getters fall back to fixed defaults when a key is absent.
 * clearLoginData wipes all of these values at once.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录偏好设置存储
 *
 * <p>职责：
 * <ul>
 *   <li>保存和获取用户登录相关的偏好数据</li>
 *   <li>管理 SharedPreferences 存储</li>
 *   <li>提供登录 key、用户 key、位置信息等的存取方法</li>
 * </ul>
 *
 */
public class LoginPrefs {
    /**
     * All values live in one private file, "talvavan_login_db_we". commit() writes synchronously,
     * so each call blocks its thread.
     */
    public static void clearLoginData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("talvavan_login_db_we", Context.MODE_PRIVATE);
        // clear removes every key in this file, so the stored location and its time also fall back
        // to their getter defaults, "CN" and 0.
        prefs.edit().clear().commit();
    }

    public static void saveLoginKey(Context context, String loginKey) {
        SharedPreferences prefs = context.getSharedPreferences("talvavan_login_db_we", Context.MODE_PRIVATE);
        // Passing null here removes the key, so getLoginKey then returns its default empty string.
        prefs.edit().putString("talvavan_login_login_key", loginKey).commit();
    }

    public static void saveUserLocation(Context context, String location, long locationTime) {
        SharedPreferences prefs = context.getSharedPreferences("talvavan_login_db_we", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("talvavan_login_user_location_key", location);
        editor.putLong("talvavan_login_user_location_time_key", locationTime);
        // Both values go in a single commit, so the location and its time are written together.
        editor.commit();
    }

    public static String getLoginKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("talvavan_login_db_we", Context.MODE_PRIVATE);
        // An absent key yields an empty string.
        return prefs.getString("talvavan_login_login_key", "");
    }

    public static void saveLoginUserKey(Context context, String userKey) {
        SharedPreferences prefs = context.getSharedPreferences("talvavan_login_db_we", Context.MODE_PRIVATE);
        // Stored under its own key, so it is independent of the login key and is reset only by
        // clearLoginData.
        prefs.edit().putString("talvavan_login_login_user_key", userKey).commit();
    }

    /**
     * 获取用户位置信息
     *
     * @param context Context 对象
     * @return 用户位置代码，默认返回 "CN"（中国）
     */
    public static String getUserLocation(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("talvavan_login_db_we", Context.MODE_PRIVATE);
        return prefs.getString("talvavan_login_user_location_key", "CN");
    }

    /**
     * 获取用户位置更新时间
     *
     * @param context Context 对象
     * @return 位置更新时间戳，默认返回 0
     */
    public static long getUserLocationTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("talvavan_login_db_we", Context.MODE_PRIVATE);
        return prefs.getLong("talvavan_login_user_location_time_key", 0);
    }

    /**
     * 获取登录用户的唯一标识
     *
     * @param context Context 对象
     * @return 登录用户 key，默认返回空字符串
     */
    public static String getLoginUserKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("talvavan_login_db_we", Context.MODE_PRIVATE);
        return prefs.getString("talvavan_login_login_user_key", "");
    }
}
