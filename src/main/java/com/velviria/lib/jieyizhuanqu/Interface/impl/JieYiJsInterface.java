/*
 * Extends the web bridge so that a pay call from the page first registers the order id with
 * OrderManager and then runs the normal payment. Every other page call is handled by
 * JsCallJavaBridge unchanged.
 */
package com.velviria.lib.jieyizhuanqu.Interface.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.velviria.lib.jieyizhuanqu.bean.JieYiWebIntentParams;
import com.velviria.lib.jieyizhuanqu.order.OrderManager;

import org.json.JSONException;
import org.json.JSONObject;

import oms.mmc.web.JsCallJavaBridge;

/**
 * 解疑网页的JS接口：网页的各项调用同普通网页；网页发起支付时，先把这张订单记到解疑的订单
 * 服务（创建订单），再走支付。
 */
public class JieYiJsInterface extends JsCallJavaBridge {

    public JieYiJsInterface(Activity activity, Class<?> payClass, WebView webView, JieYiWebIntentParams params) {
        super(activity, payClass, webView, params);
    }

    @Override
    public void MMCOnlinePay(String orderParams, String successCallBackName) {
        try {
            // optString returns an empty string when order_id is missing, which skips
            // registration.
            String orderId = new JSONObject(orderParams).optString("order_id");
            if (!TextUtils.isEmpty(orderId)) {
                OrderManager.getInstance().requestCreateOrder(orderId);
            }
        } catch (JSONException ignored) {
            // 参数不对时由支付流程提示
        }
        // Payment always continues, even when parsing failed or there was no order id.
        super.MMCOnlinePay(orderParams, successCallBackName);
    }
}
