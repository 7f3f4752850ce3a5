/*
 * Stores almanac settings as ints and booleans in the private SharedPreferences file
 * "alc_preference", with a typed getter and setter for each setting. A read returns the stored
 * value if one exists. Otherwise it falls back to a default read from the alc_default_preference
 * XML resource, and only then to a default given in code. Writes use commit, so each one reaches
 * storage before its setter returns. The XML resource is parsed anew on every fallback lookup.
 */
package oms.mmc.almanac.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import oms.mmc.plug.widget.data.CommonData;
import oms.mmc.plug.widget.modul.R;

public class AlmanacPreferences implements CommonData{

	public static int getPreferenceIntValue(Context mContext, String preferenceKey) {
		return getPreferenceInt(mContext, preferenceKey, 0);
	}

	/**
	 * Fallback order is the stored int, then the XML item with this key, then defaultKey. The XML
	 * lookup runs on every call, even when a stored value exists, because Java evaluates it as the
	 * getInt argument.
	 */
	public static int getPreferenceInt(Context mContext, String preferenceKey, int defaultKey) {
		SharedPreferences prefs = getPreferences(mContext);
		return prefs.getInt(preferenceKey, getIntSetting(mContext, preferenceKey, defaultKey));
	}

	public static void setPreferenceInt(Context mContext, String preferenceKey, int key) {
		SharedPreferences prefs = getPreferences(mContext);
		// commit writes synchronously and blocks the calling thread until the value is saved.
		prefs.edit().putInt(preferenceKey, key).commit();
	}
	
	// *************************** 语言设置  ********************
	public static void setLanguage(Context mContext, int lang) {
		setPreferenceInt(mContext, "language", lang);
	}
	public static int getLanguage(Context mContext) {
		return getPreferenceIntValue(mContext, "language");
	}

	// *************************** 字体设置  ********************
	public static void setFontSize(Context mContext, int size) {
		setPreferenceInt(mContext, "fontsize", size);
	}

	public static int getFontSize(Context mContext) {
		return getPreferenceInt(mContext, "fontsize", 0);
	}

	public static void setFontStyle(Context mContext, int size) {
		setPreferenceInt(mContext, "fontstyle", size);
	}

	public static int getFontStyle(Context mContext) {
		return getPreferenceInt(mContext, "fontstyle", 0);
	}

	// *************************** 地区设置  ********************
	public static void setRegion(Context mContext, int region) {
		setPreferenceInt(mContext, "region", region);
	}
	public static int getRegion(Context mContext) {
		int region = 0;
		int resId = R.string.alc_version;
		// When alc_version is "gm", the code fallback becomes 2 instead of 0. A stored region or
		// an XML item for "region" still takes precedence.
		if (mContext.getString(resId).equals("gm")) {
			region = 2;
		}
		return getPreferenceInt(mContext, "region", region);
	}
	
	// *************************** 星期头设置  ********************
	public static void setWeekHead(Context mContext, int weekHead) {
		setPreferenceInt(mContext, "week_head", weekHead);
	}
	public static int getWeekHead(Context mContext) {
		// With nothing stored and no XML item, the week head is 1, which WeekDayNames treats as
		// starting at the first entry of its day array.
		return getPreferenceInt(mContext, "week_head", 1);
	}

	// *************************** HuangLi ********************
	public static void setNativeHuangliEnabled(Context mContext, boolean key) {
		setBooleanSetting(mContext, "huangli_setting_native", key);
	}
	public static boolean isNativeEnabled(Context mContext) {
		return getBooleanSetting(mContext, "huangli_setting_native");
	}

	public static boolean isTraditionalEnabled(Context mContext) {
		return getBooleanSetting(mContext, "huangli_setting_traditional");
	}

	public static boolean isInternationalEnabled(Context mContext) {
		return getBooleanSetting(mContext, "huangli_setting_internation");
	}

	public static boolean isFoEnabled(Context mContext) {
		return getBooleanSetting(mContext, "huangli_setting_fo");
	}

	public static boolean isDaoEnabled(Context mContext) {
		return getBooleanSetting(mContext, "huangli_setting_dao");
	}

	// *************************** XML 配置文件  ********************
	public static boolean getBooleanSetting(Context mContext, String key) {
		SharedPreferences prefs = getPreferences(mContext);
		// Falls back to the XML default and then to false. As on the int path, the XML is parsed
		// on every call.
		return prefs.getBoolean(key, getBooleanSettingOrDefault(mContext, key));
	}

	public static void setBooleanSetting(Context mContext, String key, boolean value) {
		SharedPreferences prefs = getPreferences(mContext);
		prefs.edit().putBoolean(key, value).commit();
	}
	
	private static SharedPreferences getPreferences(Context mContext) {
		return mContext.getSharedPreferences("alc_preference", Context.MODE_PRIVATE);
	}

	public static boolean getBooleanSettingOrDefault(Context mContext, String key) {
		// A missing XML item yields null, which is mapped to false here instead of being unboxed.
		Boolean defaultSetting = getDefaultSetting(mContext, key, Boolean.class);
		if (defaultSetting != null) {
			return defaultSetting;
		} else {
			return false;
		}
	}

	public static int getIntSetting(Context mContext, String key, int def) {
		Integer defaultSetting = getDefaultSetting(mContext, key, Integer.class);
		if (defaultSetting != null) {
			return defaultSetting;
		} else {
			return def;
		}
	}


	/**
	 * Walks the XML events from the start and returns on the first item tag whose key attribute
	 * matches, so a later duplicate key is never reached. Boolean and Integer read the attribute
	 * at index 1, and String reads the attribute named value. Any other class, an exception or
	 * reaching the end returns null. The parser is closed in finally on every path.
	 */
	public static <T> T getDefaultSetting(Context context, String key, Class<T> clazz) {
		XmlResourceParser parse = context.getResources().getXml(R.xml.alc_default_preference);

		try {
			int eventType = parse.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				if (eventType == XmlResourceParser.START_TAG) {
					String xmlTag = parse.getName();
					boolean itemTag = xmlTag.equals("item");
					// getAttributeValue returns null for an item without a key attribute; equals
					// then throws, and the catch block ends the search with null.
					boolean keyName = itemTag && parse.getAttributeValue(null, "key").equals(key);
					if (itemTag && keyName) {
						if (clazz == Boolean.class) {
							return (T) Boolean.valueOf(parse.getAttributeBooleanValue(1, false));
						} else if (clazz == Integer.class) {
							return (T) Integer.valueOf(parse.getAttributeIntValue(1, 0));
						} else if (clazz == String.class) {
							return (T) String.valueOf(parse.getAttributeValue(null, "value"));
						}
					}
				}
				eventType = parse.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			parse.close();
		}
		return null;
	}

}
