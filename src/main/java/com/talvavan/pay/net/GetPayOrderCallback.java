/*
 * Relays a PayOrderModel to an OnDataCallBack; TypedJsonCallback parses it using this class's
 * declared generic argument, since no Type is passed. Success and error both deliver
 * response.body(), so after an error the callback may receive null and must handle it. Errors also
 * go to PayApi.logRequestError with the GET request. Nothing is delivered while
 * PayClient.isContextInvalid returns true.
 */
package com.talvavan.pay.net;

import android.content.Context;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayClient;
import com.talvavan.pay.model.PayOrderModel;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

final class GetPayOrderCallback extends TypedJsonCallback<PayOrderModel> {
    final Context context;
    final OnDataCallBack callback;
    final GetRequest request;


    GetPayOrderCallback(Context context, OnDataCallBack callback, GetRequest request) {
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
            callback.onCallBack(response.body());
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
