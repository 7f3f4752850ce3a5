/*
 * Process-wide entry point for the order network calls: each JieYiBaseNetServe method forwards
 * unchanged to the OrderService singleton captured at construction, and configure cancels pending
 * requests by tag.
 */
package com.velviria.lib.jieyizhuanqu.order;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.velviria.lib.jieyizhuanqu.Interface.JieYiBaseNetServe;

public class OrderManager implements JieYiBaseNetServe {

    //region<单例 & 基本信息 & init>
    OrderService orderApi;

    /**
     * Holder is loaded on the first getInstance call, so the manager and its OrderService are
     * created lazily, and class initialization makes that happen once across threads.
     */
    private static final class Holder {
        public static OrderManager INSTANCE = new OrderManager();
    }

    public static OrderManager getInstance() {
        return Holder.INSTANCE;
    }

    private OrderManager() {
        orderApi = OrderService.getInstance();
    }


    //endregion

    //region<implements JieYiBaseNetServe>

    @Override
    public void requestOrderList(int page, Callback callback) {
        orderApi.requestOrderList(page, callback);
    }

    @Override
    public void requestObtainResult(String orderId, int paySn, Callback callback) {
        orderApi.requestObtainResult(orderId, paySn, callback);
    }

    /**
     * 以 pay_version 1 获取订单结果
     */
    public void requestDefaultResult(String orderId, Callback callback) {
        // Uses a fixed pay version of 1; callers that need another version use requestObtainResult
        // directly.
        requestObtainResult(orderId, 1, callback);
    }

    @Override
    public void requestDeleteOrder(String orderId, Callback callback) {
        orderApi.requestDeleteOrder(orderId, callback);
    }

    @Override
    public void requestSyncUserId(String channel, Callback callback) {
        orderApi.requestSyncUserId(channel, callback);
    }

    @Override
    public void requestCreateOrder(String orderSn) {
        orderApi.requestCreateOrder(orderSn);
    }

    @Override
    public void requestUnLockOrder(String orderId) {
        orderApi.requestUnLockOrder(orderId);
    }

    @Override
    public void requestV3OrderList(int current, Callback callback) {
        orderApi.requestV3OrderList(current, callback);
    }

    @Override
    public void requestV3SyncOrderInfo(Callback callback) {
        orderApi.requestV3SyncOrderInfo(callback);
    }

    //endregion

    public void configure(String... host) {
        // Cancels the requests tagged with each name in turn. An empty array does nothing.
        for (int i = 0; i < host.length; i++) {
            // The names to pass are the tags OrderService sets, such as markOrderList or
            // markUnlockOrder.
            OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), host[i]);
        }
    }
}
