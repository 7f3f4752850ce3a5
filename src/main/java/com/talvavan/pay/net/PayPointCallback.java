/*
 * Passes a PayPointModel response to the caller's OnDataCallBack, and delivers nothing once
 * PayClient reports the context as invalid. Errors deliver response.body() to the same callback
 * and are then logged through PayApi.logRequestError.
 */
package com.talvavan.pay.net;

import android.content.Context;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayClient;
import com.talvavan.pay.model.PayPointModel;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

final class PayPointCallback extends TypedJsonCallback<PayPointModel> {

    final Context context;
    final OnDataCallBack callback;
    final GetRequest request;

    PayPointCallback(Context context, OnDataCallBack callback, GetRequest request) {
        this.context = context;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Response<PayPointModel> response) {
        if (PayClient.isContextInvalid(context)) return;
        if (callback != null) {
            callback.onCallBack(response.body());
        }
    }

    @Override
    public void onError(Response<PayPointModel> response) {
        if (PayClient.isContextInvalid(context)) return;
        if (callback != null) {
            callback.onCallBack(response.body());
        }
        // Logging runs after delivery and is skipped with it when the context is invalid.
        PayApi.logRequestError(context, request, response);
    }
}
