/*
 * Delivers a record response body to an optional OnDataCallBack on both success and error, after
 * checking that the context is still valid. On error it also logs the request and response through
 * PayApi. The callback gets the body either way, so it has to judge the body itself.
 */
package com.talvavan.pay.net;

import android.content.Context;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayClient;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

final class RecordCallback extends RecordListCallback {
    final Context context;
    final OnDataCallBack callback;
    final GetRequest request;

    RecordCallback(Context context, OnDataCallBack callback, GetRequest request) {
        this.context = context;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onError(Response<ResultModel<RecordModel>> response) {
        // An invalid context stops both delivery and logging.
        if (PayClient.isContextInvalid(context)) return;
        if (callback != null)
            callback.onCallBack(response.body());
        PayApi.logRequestError(context, request, response);
    }

    @Override
    public void onSuccess(Response<ResultModel<RecordModel>> response) {
        if (PayClient.isContextInvalid(context)) return;
        if (callback != null)
            callback.onCallBack(response.body());
    }
}
