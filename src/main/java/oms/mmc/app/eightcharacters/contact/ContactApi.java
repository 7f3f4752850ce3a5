/*
 * Builds and sends the HTTP requests behind listing, creating and deleting contacts, binding the
 * account and the Jieyi user sync, plus one blocking call that fetches a page of orders. Most
 * public methods fill HttpParams, then pass through a verb helper into execute, which adds the
 * access-token header when the login is valid and sends the request asynchronously to the given
 * callback. Each request carries a fixed tag so that cancelRequests can stop it later. The
 * singleton holds no state of its own and reads login state from LoginMsgHandler on every call.
 */
package oms.mmc.app.eightcharacters.contact;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.talvavan.lib.base.BaseApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import oms.mmc.app.eightcharacters.entity.bean.BaZiV1V3OrderBean;
import oms.mmc.app.eightcharacters.tools.AppInfo;
import oms.mmc.app.eightcharacters.urls.AppUrls;
import oms.mmc.app.eightcharacters.urls.ContactUrls;
import oms.mmc.app.eightcharacters.urls.SyncUrls;
import oms.mmc.util.AppInfoUtil;
import oms.mmc.util.DeviceIdProvider;
import oms.mmc.util.MMCUtil;

public class ContactApi {
    private static volatile ContactApi instance;

    private ContactApi() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two racing callers from each
     * creating one.
     */
    public static ContactApi getInstance() {
        if (instance == null) {
            synchronized (ContactApi.class) {
                if (instance == null) {
                    instance = new ContactApi();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the params sent with the contact list, delete and account-bind requests; app_id comes
     * from the library application class and channel from AppInfo.getAppId.
     */
    private void addCommonParams(HttpParams params) {
        params.put("app_id", BaseApplication.appId, new boolean[0]);
        params.put("channel", AppInfo.getAppId(), new boolean[0]);
        params.put("platform", AppInfo.getOsName(), new boolean[0]);
    }

    private void execute(Request request, HttpParams params, long cacheTime, CacheMode cacheMode, String tag, Callback callback) {
        LoginMsgHandler handler = LoginMsgHandler.getInstance();
        // The header is added only when a handler exists and reports a valid login; otherwise the
        // request goes out without it.
        if (handler != null && handler.isLoginValid()) {
            request.headers("X-ACCESS-TOKEN", handler.getAccessToken2());
        }
        // execute(callback) is the asynchronous form, so results arrive later through the callback
        // and not as a return value.
        request.tag(tag).cacheMode(cacheMode).cacheTime(cacheTime).params(params).execute(callback);
    }

    private void executeNoCache(Request request, HttpParams params, long cacheTime, String tag, Callback callback) {
        execute(request, params, cacheTime, CacheMode.NO_CACHE, tag, callback);
    }

    private void delete(String url, HttpParams params, String tag, Callback callback) {
        execute(OkGo.delete(url), params, 0L, CacheMode.NO_CACHE, tag, callback);
    }

    private void putJson(String url, String json, String tag, Callback callback) {
        executeNoCache(OkGo.put(url).upJson(json), null, 0L, tag, callback);
    }

    private void post(String url, HttpParams params, String tag, Callback callback) {
        executeNoCache(OkGo.post(url), params, 0L, tag, callback);
    }

    /**
     * Returns the login handler's user id only while the login is valid, otherwise an empty
     * string, which syncJieyi treats as a reason to send nothing.
     */
    private String getToken() {
        if (LoginMsgHandler.getInstance().isLoginValid()) {
            return LoginMsgHandler.getInstance().getUserId2();
        }
        return "";
    }

    private void put(String url, HttpParams params, String tag, Callback callback) {
        executeNoCache(OkGo.put(url), params, 0L, tag, callback);
    }

    private void patch(String url, HttpParams params, String tag, Callback callback) {
        executeNoCache(OkGo.patch(url), params, 0L, tag, callback);
    }

    /**
     * Reads MARKET_ID from manifest meta-data through MMCUtil first. If that is empty, it reads
     * the value again as an int from the package's application info, and any exception there
     * leaves the value as it was.
     */
    public String getMarketId(Context context) {
        String marketId = MMCUtil.getMetaData(context, "MARKET_ID");
        if (TextUtils.isEmpty(marketId)) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                marketId = String.valueOf(appInfo.metaData.getInt("MARKET_ID"));
            } catch (Exception e) {
            }

            // Falls back to "2" when both lookups give an empty value.
            if (TextUtils.isEmpty(marketId)) {
                marketId = "2";
            }
        }
        return marketId;
    }

    /**
     * Runs synchronously and blocks the calling thread until the whole body has been read, so it
     * must not run on the main thread; network failures surface as IOException.
     */
    public BaZiV1V3OrderBean fetchOrderPage(Context context, String token, int page) throws IOException {
        Request request = OkGo.post(AppUrls.baziListUrl);
        // user_id is sent only when a token is present, so a logged-out caller requests the page
        // without it.
        if (!TextUtils.isEmpty(token)) {
            request.params("user_id", token, new boolean[0]);
        }
        request.params("page", page, new boolean[0]);
        request.params("package_id", AppInfo.getAppKey(), new boolean[0]);
        request.params("app_version", AppInfoUtil.getVersionName(context), new boolean[0]);
        request.params("app_store", getMarketId(context), new boolean[0]);

        okhttp3.Response response = request.execute();
        String content = response.body().string();
        return GsonUtils.fromJson(content, BaZiV1V3OrderBean.class);
    }

    public void getContacts(Callback callback) {
        HttpParams params = new HttpParams();
        addCommonParams(params);
        post(ContactUrls.contactsUrl, params, "TagsContactsList", callback);
    }

    /**
     * The JSON goes out as the body of a PUT, and the query string is built by hand. OkGo's global
     * common URL params are added first and mmc_channel after them, so a common param with the
     * same key is replaced.
     */
    public void createContact(String json, Callback callback) {
        LinkedHashMap<String, List<String>> paramsMaps = new LinkedHashMap();
        paramsMaps.putAll(OkGo.getInstance().getCommonParams().urlParamsMap);
        HttpParams params = new HttpParams();
        params.put("mmc_channel", AppInfo.getAppId(), new boolean[0]);
        paramsMaps.putAll(params.urlParamsMap);
        String url = HttpUtils.createUrlFromParams(ContactUrls.contactsUrl, paramsMaps);
        Log.e("日志", "网络接口地址：" + url);

        putJson(url, json, "TagsCreateContact", callback);
    }

    /**
     * Cancels, on the shared OkHttp client, every request tagged with any of the given tags; a tag
     * with no matching request has no effect.
     */
    public void cancelRequests(String... tags) {
        for (int i = 0; i < tags.length; ++i) {
            OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), tags[i]);
        }
    }

    public void syncJieyi() {
        String userId = this.getToken();
        // Without a logged-in user id no request is sent, so JieyiSyncCallback is never called.
        if (!TextUtils.isEmpty(userId)) {
            String deviceId = DeviceIdProvider.getDeviceId(oms.mmc.app.eightcharacters.BaseApplication.getAppInstance());
            HttpParams params = new HttpParams();
            params.put("device_id", deviceId, new boolean[0]);
            params.put("user_id", userId, new boolean[0]);
            put(SyncUrls.syncUserIdUrl, params, "TagsSyncJieyi", new JieyiSyncCallback(this));
        }
    }

    /**
     * Reads the user id without checking that the login is still valid; only an empty id stops the
     * request, and then the callback is never called.
     */
    public void syncUser(Callback callback) {
        String token = LoginMsgHandler.getInstance().getUserId2();
        if (!TextUtils.isEmpty( token)) {
            HttpParams params = new HttpParams();
            params.put("module", "bazi", new boolean[0]);
            addCommonParams(params);
            patch(ContactUrls.bindAccountUrl, params, "TagSyncUser", callback);
        }
    }

    /**
     * The contact is identified by its digest, which goes into the DELETE parameters along with
     * the common params.
     */
    public void deleteContact(String contactDigest, Callback callback) {
        HttpParams params = new HttpParams();
        params.put("contact_digest", contactDigest, new boolean[0]);
        addCommonParams(params);
        delete(ContactUrls.contactsUrl, params, "TagsDeleteContacts", callback);
    }
}
