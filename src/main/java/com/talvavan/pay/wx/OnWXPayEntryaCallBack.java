/*
 * Stages of a WeChat payment. Each outcome method receives an extra string, and a failure also
 * gets an error message.
 */
package com.talvavan.pay.wx;

/**
 * 微信 App 支付结果，由 WXPayActivity 交给 WXPayCallbackManager 中登记的回调
 */
public interface OnWXPayEntryaCallBack {
    void onInitFinished();

    void onPayCancel(String extra);

    void onPayFailture(String extra, String errorMsg);

    void onPaySuccessed(String extra);
}
