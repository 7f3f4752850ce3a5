package oms.mmc.web.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the maker SDK's store of the user info web pages hand the app
 * (oms.mmc.web.model.OnlineUserStore; the package has no file in the first commit). saveUserInfo
 * keeps each JSON object a page sends (an array counts as several) in the app's preferences;
 * getUserInfo answers the latest one kept for the asked userType, or an empty object.
 */
public class OnlineUserStore {
    private static final String PREFS = "oms_mmc_web_online_user";
    private static final String KEY = "users";
    private static OnlineUserStore instance;

    private final SharedPreferences prefs;

    private OnlineUserStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized OnlineUserStore getInstance(Context context) {
        if (instance == null) {
            instance = new OnlineUserStore(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void saveUserInfo(String userInfoStr) {
        try {
            JSONArray users = new JSONArray(prefs.getString(KEY, "[]"));
            Object value = new org.json.JSONTokener(userInfoStr).nextValue();
            if (value instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) value).length(); i++) {
                    users.put(((JSONArray) value).getJSONObject(i));
                }
            } else {
                users.put((JSONObject) value);
            }
            prefs.edit().putString(KEY, users.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized JSONObject getUserInfo(int userType, String cesuanName, String cesuanType) {
        try {
            JSONArray users = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = users.length() - 1; i >= 0; i--) {
                JSONObject user = users.getJSONObject(i);
                if (user.optInt("userType") == userType) {
                    return user;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
