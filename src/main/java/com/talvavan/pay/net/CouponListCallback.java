/*
 * Delivers a coupon list, parsed by TypedJsonCallback with the Type passed to the constructor, to
 * an OnDataCallBack. The parsed list goes out on success and null goes out on error. Both handlers
 * first check PayClient.isContextInvalid and drop the result when it returns true, so the callback
 * is then not invoked at all.
 */
package com.talvavan.pay.net;

import android.content.Context;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayClient;
import com.talvavan.pay.model.CouponModel;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.List;

final class CouponListCallback extends TypedJsonCallback<List<CouponModel>> {
    final Context context;
    final OnDataCallBack callback;

    CouponListCallback(Type type, Context context, OnDataCallBack callback) {
        super(type);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onError(Response<List<CouponModel>> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onCallBack(null);
        }
    }

    @Override
    public void onSuccess(Response<List<CouponModel>> response) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onCallBack(response.body());
        }
    }
}
