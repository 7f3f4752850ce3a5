/*
 * Receives an installation id. When the id is non-empty, it is bound with appId and payKey through
 * PayApi.bindAccount, which is handed the same callback so the bind result reaches it directly. A
 * null or empty id reports false instead.
 */
package com.talvavan.pay.net;

import android.content.Context;
import android.text.TextUtils;

import com.talvavan.pay.OnDataCallBack;

/**
 * <h2>installId回调，判空调用绑定</h2>
 */
final class InstallCheckCallback implements OnDataCallBack<String> {

    final OnDataCallBack callback;
    final Context context;
    final String appId;
    final String payKey;

    InstallCheckCallback(OnDataCallBack callback, Context context, String appId, String payKey) {
        this.callback = callback;
        this.context = context;
        this.appId = appId;
        this.payKey = payKey;
    }

    @Override
    public void onCallBack(String s) {
        if (TextUtils.isEmpty(s)) {
            callback.onCallBack(false);
            return;
        }
        PayApi.bindAccount(context, appId, s, payKey, callback);
    }
}
