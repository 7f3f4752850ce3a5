/*
 * Three outcome callbacks for one payment: success, failure or cancel by the user.
 */
package com.talvavan.pay;

/**
 * 支付结果回调（支付宝、微信），由发起支付的页面实现
 */
public interface InnerPayCallback {
    void onPaySuccess();

    void onPayFailture();

    void onPayCancel();
}
