/*
 * Turns payment result messages into calls on the owning PayClient's stored callback. Only what 1
 * is handled; its obj must be a Map<String, String>, which PayResultStatus wraps to read the
 * status.
 */
package com.talvavan.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

class PayResultHandler extends Handler {
    final PayClient owner;

    PayResultHandler(PayClient payClient) {
        this.owner = payClient;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResultStatus payResult = new PayResultStatus((Map<String, String>) msg.obj);

                // 判断resultStatus 为9000则代表支付成功
                String status = payResult.getStatus();
                if (TextUtils.equals(status, "9000")) {

                    if (owner.callback != null) {
                        owner.callback.onPaySuccess();
                    }

                } else {

                    // 6001 maps to cancel; any other status, including null, is a failure. Each
                    // call is skipped when the client has no callback.
                    if (TextUtils.equals(status, "6001")) {
                        if (owner.callback != null) {
                            owner.callback.onPayCancel();
                        }
                    } else {
                        if (owner.callback != null) {
                            owner.callback.onPayFailture();
                        }
                    }

                }
                break;
            }
        }
    }
}
