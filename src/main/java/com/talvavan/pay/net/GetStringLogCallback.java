/*
 * Hands the string body of a GET response to an OnDataCallBack; on error it delivers null and then
 * sends the request with the response to PayApi.logRequestError. The callback is invoked without a
 * null check, so a null callback makes either handler throw. The only exception is when
 * PayClient.isContextInvalid returns true first, in which case nothing happens.
 */
package com.talvavan.pay.net;

import android.content.Context;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayClient;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

/**
 * <h2>Get返回日志</h2>
 */
final class GetStringLogCallback extends StringCallback {
    final GetRequest request;
    final Context context;
    final OnDataCallBack callback;

    GetStringLogCallback(Context context, OnDataCallBack callback, GetRequest request) {
        this.context = context;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onError(Response<String> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        callback.onCallBack(null);
        PayApi.logRequestError(context, request, response);
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        callback.onCallBack(response.body());
    }
}
