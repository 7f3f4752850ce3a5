/*
 * Builds and sends the order HTTP requests through OkGo. Each request method fills HttpParams from
 * one or both helpers (user identity from JieYiConfig, device details from DeviceUtils), adds its
 * own fields, and calls the execute helper for its HTTP verb. That helper adds the access token
 * header, tags the request with a fixed key and sends it uncached. Create and unlock use the
 * logging callbacks in this package; the other calls take the caller's callback.
 */
package com.velviria.lib.jieyizhuanqu.order;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.velviria.lib.jieyizhuanqu.Interface.JieYiBaseNetServe;
import com.velviria.lib.jieyizhuanqu.config.JieYiConfig;
import com.velviria.lib.jieyizhuanqu.config.JieYiConstants.ApiConfig;
import com.velviria.lib.jieyizhuanqu.util.DeviceUtils;

/**
 * 解疑服务
 */
public class OrderService implements JieYiBaseNetServe {

    //region<核心 &单例>

    private static volatile OrderService instance;

    private OrderService() {

    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from each creating
     * one.
     */
    public static OrderService getInstance() {
        if (instance == null) {
            synchronized (OrderService.class) {
                if (instance == null) {
                    instance = new OrderService();
                }
            }
        }
        return instance;
    }
    //endregion

    //region<url request>

    @Override
    public void requestV3OrderList(int current, Callback callback) {//访问用户订单列表
        // Sends the identity fields only, with no device details, plus the page number.
        final HttpParams params = new HttpParams();
        assembleParamsUserInfo(params);
        params.put("current", current);

        executeGet(ApiConfig.LOOK_ORDER, params, "marklookOrder", callback);
    }


    @Override
    public void requestV3SyncOrderInfo(Callback callback) {//订单信息同步
        final HttpParams params = new HttpParams();
        assembleParamsUserInfo(params);

        executePut(ApiConfig.SYNC_ORDER, params, "markSyncOrder", callback);
    }

    /**
     * 创建一张解疑订单
     */
    @Override
    public void requestCreateOrder(String channel) {
        final HttpParams params = new HttpParams();
        assembleParamsUserInfo(params);
        // The argument named channel is sent as the order number, order_sn.
        params.put("order_sn", channel);
        executePost(ApiConfig.CREATE_ORDER, params, "markCreateOrder", new CreateOrderCallback(this));
    }

    @Override
    public void requestUnLockOrder(String channel) {
        final HttpParams params = new HttpParams();
        assembleParamsUserInfo(params);
        params.put("order_sn", channel);
        // Sent as PUT; the outcome is only logged by UnlockOrderCallback, so callers get no result
        // back.
        executePut(ApiConfig.UNLOCK_ORDER, params, "markUnlockOrder", new UnlockOrderCallback(this));
    }

    @Override
    public void requestSyncUserId(String channel, Callback callback) {
        // Sends the device details plus device_id and the given id as user_id; the access token
        // still goes as a header when set.
        HttpParams params = createParams();
        params.put("device_id", DeviceUtils.getDeviceSn());
        params.put("user_id", channel);

        executePost(ApiConfig.SYNC_USER_ID, params, "markSyncUserId", callback);
    }

    @Override
    public void requestOrderList(int page, Callback callback) {//订单列表
        HttpParams params = createParams();
        params.put("current", page);
        assembleParamsUserInfo(params);

        executeGet(ApiConfig.ORDER_LIST, params, "markOrderList", callback);
    }

    @Override
    public void requestObtainResult(String orderSn, int paySn, Callback callback) {//获取订单结果
        // Sends only the device details and pay_version; the order value is used as the whole
        // request URL, not as a parameter.
        HttpParams params = createParams();
        params.put("pay_version", paySn);

        executeGet(orderSn, params, "markResult", callback);
    }

    @Override
    public void requestDeleteOrder(String orderId, Callback callback) {//删除订单
        // Same pattern as requestObtainResult: orderId is the URL of the DELETE request.
        HttpParams params = createParams();
        params.put("device_id", DeviceUtils.getDeviceSn());

        executeDelete(orderId, params, "markDelete", callback);
    }

    //region <base params>
    private void assembleParamsUserInfo(HttpParams params) {//01 用户信息
        // device_sn and app_id are always sent; user_id and access_token are skipped when empty,
        // so an empty id or token never appears as a blank field.
        params.put("device_sn", DeviceUtils.getDeviceSn());
        params.put("app_id", JieYiConfig.getInstance().getUserInfo().getAppId());

        String user_id = JieYiConfig.getInstance().getUserInfo().getUseId();
        String access_token = JieYiConfig.getInstance().getUserInfo().getAccessToken();
        if (!TextUtils.isEmpty(user_id)) {
            params.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
    }

    private void assembleParamsDevice(HttpParams params) {//02 设备信息
        params.put("mmc_device_name", DeviceUtils.getDeviceName());
        params.put("mmc_system_version", DeviceUtils.getSystemVersion());
        // The configured language is converted by DeviceUtils.toTraditional and sent as fanti.
        String fanCtiString = DeviceUtils.toTraditional(JieYiConfig.getInstance().getLanguage());
        params.put("fanti", fanCtiString);
    }

    private HttpParams createParams() {
        HttpParams params = new HttpParams();
        assembleParamsDevice(params);
        return params;
    }
//endregion

//region <请求 封装>

    private void executeDelete(String url, HttpParams params, String cacheKey, Callback callback) {
        Request request = OkGo.delete(url);
        // All four verbs end with CacheMode.NO_CACHE and a cache time of 0; delete passes them
        // directly, the others through the five-argument overload.
        execute(request, params, 0, CacheMode.NO_CACHE, cacheKey, callback);
    }

    private void executeGet(String url, HttpParams params, String cacheKey, Callback callback) {
        Request request = OkGo.get(url);
        execute(request, params, 0, cacheKey, callback);
    }

    private void executePut(String url, HttpParams params, String cacheKey, Callback callback) {
        Request request = OkGo.put(url);
        execute(request, params, 0, cacheKey, callback);
    }

    private void executePost(String url, HttpParams params, String cacheKey, Callback callback) {
        Request request = OkGo.post(url);
        execute(request, params, 0, cacheKey, callback);
    }

    private void execute(Request request, HttpParams params, long cacheTime, String cacheKey, Callback callback) {
        execute(request, params, cacheTime, CacheMode.NO_CACHE, cacheKey, callback);
    }

    private void execute(Request request, HttpParams params, long cacheTime, CacheMode cacheMode, String cacheKey, Callback callback) {
        // This is the same token assembleParamsUserInfo may add as a parameter, so requests
        // carrying identity send it both as a header and as a parameter.
        String accessToken = JieYiConfig.getInstance().getUserInfo().getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            request.headers("access_token", accessToken);
        }

        // The cache key also serves as the OkGo tag, which is what OrderManager.configure cancels
        // by.
        request.tag(cacheKey)
                .cacheMode(cacheMode)
                .cacheTime(cacheTime)
                .params(params)
                .execute(callback);
    }
//endregion

    //endregion
}
