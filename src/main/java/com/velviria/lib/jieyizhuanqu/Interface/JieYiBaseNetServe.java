/*
 * Network calls the host provides. Most deliver their result to an OkGo Callback, while creating
 * and unlocking orders take no callback and return nothing. BaseOrderService gives empty defaults
 * for all of them.
 */
package com.velviria.lib.jieyizhuanqu.Interface;

import com.lzy.okgo.callback.Callback;

/**
 * 解疑的网络请求：订单列表、订单结果、删除、同步用户、创建与解锁订单。
 */
public interface JieYiBaseNetServe {

    void requestOrderList(int page, Callback callback);

    void requestObtainResult(String orderId, int paySn, Callback callback);

    void requestDeleteOrder(String orderId, Callback callback);

    void requestSyncUserId(String channel, Callback callback);

    void requestCreateOrder(String orderSn);

    void requestUnLockOrder(String orderId);

    void requestV3OrderList(int current, Callback callback);

    void requestV3SyncOrderInfo(Callback callback);
}
