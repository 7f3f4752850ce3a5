/*
 * Reduces a request's outcome to a Boolean for an OnDataCallBack and ignores the response body
 * entirely. onError reports false, and onSuccess reports true only for a status code from 200 to
 * 299, so 204 gives true and 302 or 404 gives false. Results are not delivered while
 * PayClient.isContextInvalid returns true, and a null callback is tolerated.
 */
package com.talvavan.pay.net;

import android.content.Context;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayClient;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * <h2>Http状态返回类</h2>
 */
final class HttpStatusCallback extends StringCallback {
    final Context context;
    final OnDataCallBack callback;

    HttpStatusCallback(Context context, OnDataCallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onError(Response<String> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onCallBack(false);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        int code = response.code();
        if (code < 300 && code >= 200) {
            if (callback != null) {
                callback.onCallBack(true);
            }
        } else {
            if (callback != null) {
                callback.onCallBack(false);
            }
        }
    }

}
