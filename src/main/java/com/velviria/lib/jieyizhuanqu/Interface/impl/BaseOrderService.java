/*
 * Implements every network call as a no-op, so subclasses override only the requests they need. A
 * request that is not overridden never calls its callback, so code waiting on that result gets no
 * reply at all. Order creation and unlocking likewise have no effect unless overridden.
 */
package com.velviria.lib.jieyizhuanqu.Interface.impl;

import com.lzy.okgo.callback.Callback;
import com.velviria.lib.jieyizhuanqu.Interface.JieYiBaseNetServe;

/**
 * 解疑服务的空实现：每个请求什么也不做，子类只覆盖要用的。
 */
public class BaseOrderService implements JieYiBaseNetServe {

    @Override
    public void requestOrderList(int page, Callback callback) {
    }

    @Override
    public void requestObtainResult(String orderId, int paySn, Callback callback) {
    }

    @Override
    public void requestDeleteOrder(String orderId, Callback callback) {
    }

    @Override
    public void requestSyncUserId(String channel, Callback callback) {
    }

    @Override
    public void requestCreateOrder(String orderSn) {
    }

    @Override
    public void requestUnLockOrder(String orderId) {
    }

    @Override
    public void requestV3OrderList(int current, Callback callback) {
    }

    @Override
    public void requestV3SyncOrderInfo(Callback callback) {
    }
}
