/*
 * Delivers a ResultModel<PayOrderModel> to an OnDataCallBack; TypedJsonCallback parses it using
 * the generic argument declared on this class. Success and error both forward response.body(), so
 * the same callback method receives either a parsed result or, after a failure, possibly null. On
 * error the GET request and response are also handed to PayApi.logRequestError. Results are
 * dropped whenever PayClient.isContextInvalid returns true.
 */
package com.talvavan.pay.net;

import android.content.Context;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayClient;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

final class PayOrderResultCallback extends TypedJsonCallback<ResultModel<PayOrderModel>> {
    final Context context;
    final OnDataCallBack callback;
    final GetRequest request;

    PayOrderResultCallback(Context context, OnDataCallBack callback, GetRequest request) {
        this.context = context;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onError(Response<ResultModel<PayOrderModel>> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onCallBack(response.body());
        }
        PayApi.logRequestError(context, request, response);
    }

    @Override
    public void onSuccess(Response<ResultModel<PayOrderModel>> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onCallBack(response.body());
        }
    }
}
