/*
 * Receives an installation id. When the id is non-empty, it is stored on the shared PayParams
 * before PayApi.createOrder is called, so the order request carries it; a null or empty id
 * delivers null. The outer callback is reused, so it receives either null or whatever createOrder
 * delivers.
 */
package com.talvavan.pay.net;

import android.content.Context;
import android.text.TextUtils;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayParams;

/**
 * <h2>转化installId成功请求create</h2>
 */
final class InstallIdCallback implements OnDataCallBack<String> {
    final PayParams params;
    final Context context;
    final OnDataCallBack callback;
    final String channel;

    InstallIdCallback(OnDataCallBack callback, PayParams params, Context context, String channel) {
        this.callback = callback;
        this.params = params;
        this.context = context;
        this.channel = channel;
    }

    @Override
    public void onCallBack(String s) {
        if (TextUtils.isEmpty(s)) {
            callback.onCallBack(null);
            return;
        }
        params.setInstallationId(s);
        PayApi.createOrder(context, channel, params, callback);
    }
}
