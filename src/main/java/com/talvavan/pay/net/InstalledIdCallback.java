/*
 * Reads the "id" member from a JSON object response, saves it under "talvavan_pay_installed_id"
 * via PreferenceUtil, and passes it to an OnDataCallBack. The current app version is saved
 * alongside it under "talvavan_pay_version_id". Errors, a body without "id" and an unparsable body
 * all deliver null. Saving happens whether or not callback is null.
 */
package com.talvavan.pay.net;

import android.content.Context;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayClient;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import oms.mmc.util.AppInfoUtil;
import oms.mmc.util.PreferenceUtil;

import org.json.JSONObject;

/**
 * <h2>获取installedId的回调，成功后保存并返回id</h2>
 */
final class InstalledIdCallback extends StringCallback {
    final Context context;
    final OnDataCallBack callback;

    InstalledIdCallback(Context context, OnDataCallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onError(Response<String> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onCallBack(null);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body());
            String id = json.getString("id");
            PreferenceUtil.put(context, "talvavan_pay_installed_id", id);
            PreferenceUtil.put(context, "talvavan_pay_version_id", AppInfoUtil.getAppVersion(context));
            if (callback != null) {
                callback.onCallBack(id);
                // Returning here keeps the null delivery below for the failure path only; without
                // it the callback would get the id and then null.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onCallBack(null);
        }
    }
}
