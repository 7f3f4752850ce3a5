/*
 * Polls an order until it reports paid, relaunching PayApi.loadOrder through the Handler 1500 ms
 * later with attempt raised by one. A paid order is delivered at once. An unpaid or null order, or
 * an error, schedules another poll while attempt is at most 2, and delivers the last body once
 * attempt exceeds 2. Each retry carries the same context, order number, handler, pay type and
 * callback.
 */
package com.talvavan.pay.net;

import android.content.Context;
import android.os.Handler;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayClient;
import com.talvavan.pay.model.PayOrderModel;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

/**
 * <h2>轮询订单</h2>
 */
final class PollPayOrderCallback extends TypedJsonCallback<PayOrderModel> {

    final Context context;
    final int attempt;
    final OnDataCallBack callback;
    final Handler handler;
    final String orderNo;
    final String payType;
    final GetRequest request;

    PollPayOrderCallback(Context context, int attempt, OnDataCallBack callback, Handler handler, String orderNo, String payType, GetRequest request) {
        this.context = context;
        this.attempt = attempt;
        this.callback = callback;
        this.handler = handler;
        this.orderNo = orderNo;
        this.payType = payType;
        this.request = request;
    }

    @Override
    public void onError(Response<PayOrderModel> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        // For a first call with attempt 0, attempts 0, 1 and 2 schedule retries and attempt 3
        // delivers, after three 1500 ms delays if no poll finds the order paid.
        if (attempt > 2) {
            if (callback != null) {
                callback.onCallBack(response.body());
            }
        } else {
            handler.postDelayed(new PollRetryErrorTask(this), 1500);
        }
        // Logging runs on every failed attempt, including those that will be retried.
        PayApi.logRequestError(context, request, response);
    }

    @Override
    public void onSuccess(Response<PayOrderModel> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        if (response.body() == null || !response.body().isPay()) {
            if (attempt > 2) {
                if (callback != null) {
                    callback.onCallBack(response.body());
                }
            } else {
                handler.postDelayed(new PollRetryPendingTask(this), 1500);
            }
            return;
        }
        if (callback != null) {
            callback.onCallBack(response.body());
        }
    }
}
