/*
 * Reads and writes single typed values in the app's default SharedPreferences, looking the store
 * up again from the given Context on every call. Setters use apply, which updates memory at once
 * and saves to disk in the background, so a get right after a set already sees the new value.
 * Getters return the default only when the key is absent; a key stored with a different type makes
 * the getter throw ClassCastException.
 */
package com.velviria.backdaolianglibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesUtil {
	public static String getString(Context context, String key, String defValue) {
		SharedPreferences sPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sPref.getString(key, defValue);
	}

	public static void setString(Context context, String key, String value) {
		SharedPreferences sPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		sPref.edit().putString(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key,
			boolean defValue) {
		SharedPreferences sPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sPref.getBoolean(key, defValue);
	}

	/**
	 * Tells an absent key apart from one whose stored value equals the default, which the getters
	 * cannot do.
	 */
	public static boolean hasKey(Context context, String key) {
		SharedPreferences sPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sPref.contains(key);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		SharedPreferences sPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		sPref.edit().putBoolean(key, value).apply();
	}

	public static void setInt(Context context, String key, int value) {
		SharedPreferences sPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		sPref.edit().putInt(key, value).apply();
	}

	public static int getInt(Context context, String key, int defValue) {
		SharedPreferences sPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sPref.getInt(key, defValue);
	}

	public static void setFloat(Context context, String key, float value) {
		SharedPreferences sPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		sPref.edit().putFloat(key, value).apply();
	}

	public static float getFloat(Context context, String key, float defValue) {
		SharedPreferences sPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sPref.getFloat(key, defValue);
	}

	public static void setLong(Context context, String key, long value) {
		SharedPreferences sPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		sPref.edit().putLong(key, value).apply();
	}

	public static long getLong(Context context, String key, long defValue) {
		SharedPreferences sPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sPref.getLong(key, defValue);
	}

	/**
	 * Empties the SharedPreferences passed in, which may be a different file from the default one
	 * the other methods use.
	 */
	public static void clear(Context context, SharedPreferences sharedPrefer) {
		android.content.SharedPreferences.Editor editor = sharedPrefer.edit();
		editor.clear();
		editor.apply();
	}
}
