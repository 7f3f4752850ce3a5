/*
 * Adapts WeChat pay entry callbacks to InnerPayCallback. Cancel, failure and success each call the
 * matching method only when a callback was given, discarding the extra string and the error
 * message. Init completion is ignored.
 */
package com.talvavan.pay;

import com.talvavan.pay.wx.OnWXPayEntryaCallBack;

class WXPayCallbackAdapter implements OnWXPayEntryaCallBack {
    final PayClient payManager;
    final InnerPayCallback callback;

    WXPayCallbackAdapter(PayClient payManager, InnerPayCallback callback) {
        this.payManager = payManager;
        this.callback = callback;
    }

    @Override
    public void onInitFinished() {

    }

    @Override
    public void onPayCancel(String extra) {
        if (callback != null) {
            callback.onPayCancel();
        }
    }

    @Override
    public void onPayFailture(String extra, String errorMsg) {
        if (callback != null) {
            callback.onPayFailture();
        }
    }

    @Override
    public void onPaySuccessed(String extra) {
        if (callback != null) {
            callback.onPaySuccess();
        }
    }
}
