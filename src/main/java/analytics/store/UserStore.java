/*
 * Keeps appId and productId in memory only, so init must set them on every start. user_id and
 * phone go to the logpick_user preferences file, the same file DeviceInfo keeps original_id in.
 */
package analytics.store;

import analytics.core.SdkContextHolder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计用户信息：appId / productId 由初始化传入；userId、手机号存在 SharedPreferences，
 * 下次启动仍可用。
 */
public class UserStore {
    private static final UserStore instance = new UserStore();
    private static final String PREFS = "logpick_user";

    private String appId = "";
    private String productId = "";

    private UserStore() {
    }

    public static UserStore getInstance() {
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        // null becomes "", so the getters never return null.
        this.appId = appId == null ? "" : appId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId == null ? "" : productId;
    }

    public String getUserId() {
        return get("user_id");
    }

    public void setUserId(String userId) {
        put("user_id", userId);
    }

    public String getPhone() {
        return get("phone");
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    /**
     * Returns "" before a Context is set, or when the key was never stored.
     */
    private String get(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    /**
     * Before a Context is set, the value is dropped. apply updates memory at once and writes the
     * file in the background, and a null value removes the key.
     */
    private void put(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    private SharedPreferences prefs() {
        Context context = SdkContextHolder.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
