/*
 * Relays the PayOrderModel parsed from an order-creation POST response to an OnDataCallBack;
 * TypedJsonCallback types it by this class's generic argument. Unlike the GET order callbacks,
 * onError sends a fixed null rather than the response body, so every error reaches the callback as
 * null. The request is then logged via PayApi.logRequestError. Nothing is delivered while
 * PayClient.isContextInvalid returns true.
 */
package com.talvavan.pay.net;

import android.content.Context;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayClient;
import com.talvavan.pay.model.PayOrderModel;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * <h2>订单创建</h2>
 */
final class PostPayOrderCallback extends TypedJsonCallback<PayOrderModel> {
    final Context context;
    final OnDataCallBack callback;
    final PostRequest request;

    PostPayOrderCallback(Context context, OnDataCallBack callback, PostRequest request) {
        this.context = context;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onError(Response<PayOrderModel> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onCallBack(null);
        }
        PayApi.logRequestError(context, request, response);
    }

    @Override
    public void onSuccess(Response<PayOrderModel> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onCallBack(response.body());
        }
    }
}
