/*
 * Holds a single lazily created instance, through the holder class, that keeps one callback and
 * its owning activity; register overwrites the previous pair and clear drops both.
 */
package com.talvavan.pay.wx;

import android.app.Activity;

/**
 * 保存微信支付回调，仅在所属 Activity 未结束时返回
 */
public class WXPayCallbackManager {
    private OnWXPayEntryaCallBack callBack;
    private Activity activity;

    private WXPayCallbackManager() {

    }

    public static WXPayCallbackManager getInstance() {
        return SingletonHolder.instance;
    }


    public void register(Activity activity, OnWXPayEntryaCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public OnWXPayEntryaCallBack getActiveCallBack() {
        // A finishing activity yields null, but the pair stays held until clear or the next
        // register.
        if (activity != null && !activity.isFinishing() && callBack != null) {
            return callBack;
        }
        return null;
    }


    public void clear() {
        this.callBack = null;
        this.activity = null;
    }

    private static class SingletonHolder {
        private static final WXPayCallbackManager instance = new WXPayCallbackManager();
    }
}
