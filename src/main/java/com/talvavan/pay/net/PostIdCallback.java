/*
 * Extracts the "id" member from the JSON object body of a POST response and passes it to an
 * OnDataCallBack as a string. Errors deliver null and are logged with the request through
 * PayApi.logRequestError. A body that is not a JSON object, or that has no "id", also delivers
 * null. Results are dropped when PayClient.isContextInvalid returns true.
 */
package com.talvavan.pay.net;

import android.content.Context;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayClient;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONObject;

/**
 * <h2>POST请求返回id</h2>
 */
final class PostIdCallback extends StringCallback {
    final Context context;
    final OnDataCallBack callback;
    final PostRequest request;

    PostIdCallback(Context context, OnDataCallBack callback, PostRequest request) {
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
            callback.onCallBack(null);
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
                // getString also converts a numeric id, so {"id":42} delivers "42".
                String id = json.getString("id");
                callback.onCallBack(id);
            } catch (Exception e) {
                callback.onCallBack(null);
            }
        }
    }
}
