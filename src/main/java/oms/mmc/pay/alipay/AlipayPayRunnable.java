/*
 * Background task that runs the Alipay SDK payment and posts the raw result string back to
 * AlipayPay's handler, with the order id in a Bundle.
 */
package oms.mmc.pay.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import oms.mmc.util.DebugConfig;

class AlipayPayRunnable implements Runnable {
    final AlipayPay helper;
    final Activity activity;
    final String orderInfo;
    final String orderId;

    AlipayPayRunnable(AlipayPay alipayPay, Activity activity, String str, String str2) {
        this.helper = alipayPay;
        this.activity = activity;
        this.orderInfo = str;
        this.orderId = str2;
    }

    public void run() {
        // PayTask.pay blocks until the user leaves the SDK screen, which is why this runs off the
        // main thread; true asks the SDK to show its loading indicator.
        String result = new PayTask(this.activity).pay(this.orderInfo, true);
        DebugConfig.logInfo(AlipayPay.TAG, "[AliPay] alipay orderid 订单ID : " + this.orderId);
        DebugConfig.logInfo(AlipayPay.TAG, "[AliPay] alipay orderinfo 订单信息 : " + this.orderInfo);
        Message msg = new Message();
        // What 1 and the "action_id" key must match what AlipayHandler.handleMessage reads; any
        // other what value is treated as a cancel there.
        msg.what = 1;
        msg.obj = result;
        Bundle data = new Bundle();
        data.putString("action_id", this.orderId);
        msg.setData(data);
        this.helper.handler.sendMessage(msg);
    }
}
