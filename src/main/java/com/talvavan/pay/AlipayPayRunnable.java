/*
 * Runs an Alipay payV2 request for the given order string with the SDK's loading UI enabled and
 * logs the result map. It then hands the map to the PayClient's handler as a message with what 1.
 */
package com.talvavan.pay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import oms.mmc.util.DebugConfig;

class AlipayPayRunnable implements Runnable {
    final PayClient payManager;
    final Activity activity;
    final String orderInfo;

    AlipayPayRunnable(PayClient payManager, Activity activity, String orderInfo) {
        this.payManager = payManager;
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask task = new PayTask(activity);
        // payV2 blocks until the user finishes paying, so this runnable must run off the main
        // thread.
        Map<String, String> result = task.payV2(orderInfo, true);
        DebugConfig.log("msp result", result.toString());

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        payManager.handler.sendMessage(msg);
    }
}
