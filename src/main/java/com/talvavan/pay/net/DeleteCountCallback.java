/*
 * Turns the string response of a DELETE request into a count for an OnDataCallBack, read from the
 * integer "deleted" member of a JSON object body. Errors and unparsable bodies both yield -1, so
 * -1 marks failure. Errors are also passed, together with the request, to PayApi.logRequestError.
 * Results are dropped when PayClient.isContextInvalid returns true.
 */
package com.talvavan.pay.net;

import android.content.Context;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayClient;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;

import org.json.JSONObject;

/**
 * <h2>删除回调，返回删除数量</h2>
 */
final class DeleteCountCallback extends StringCallback {
    final Context context;
    final OnDataCallBack callback;
    final DeleteRequest request;

    DeleteCountCallback(Context context, OnDataCallBack callback, DeleteRequest request) {
        this.context = context;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onError(Response<String> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onCallBack(-1);
        }
        PayApi.logRequestError(context, request, response);
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        if (callback != null) {
            try {
                JSONObject json = new JSONObject(response.body());
                // For a body {"deleted":3} the callback gets 3; a missing member or a non-integer
                // value throws into the catch below.
                callback.onCallBack(json.getInt("deleted"));
            } catch (Exception e) {
                callback.onCallBack(-1);
            }
        }
    }
}
