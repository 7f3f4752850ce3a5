/*
 * Extracts the "image" string from the first element of a "list" array in a JSON object body and
 * passes it to an OnDataCallBack, or null when it cannot be found. Cached and network responses
 * both go through parseImageUrl, so when a cached response is delivered the callback can be
 * invoked twice for one request. Errors deliver null without logging.
 */
package com.talvavan.pay.net;

import android.content.Context;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayClient;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONObject;

// 获取列表第一项的图片 url
final class ImageUrlCallback extends StringCallback {
    final Context context;
    final OnDataCallBack callback;

    ImageUrlCallback(Context context, OnDataCallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        parseImageUrl(response.body());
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
        parseImageUrl(response.body());
    }

    /**
     * A missing "list", an empty array, or a first item without "image" all leave url null, and
     * the callback is still called once with that null.
     */
    private void parseImageUrl(String body) {
        if (PayClient.isContextInvalid(context)) {
            return;
        }
        String url = null;
        try {
            JSONObject json = new JSONObject(body);
            JSONArray array = json.getJSONArray("list");
            if (array != null && array.length() > 0) {
                JSONObject obj = array.getJSONObject(0);
                url = obj.getString("image");
            }
        } catch (Exception e) {
        }
        if (callback != null) {
            callback.onCallBack(url);
        }
    }
}
