/*
 * Runs a UnionPay payment and reports the outcome to OnPayLinstener. startPay stores the order id
 * and launches the UnionPay payment activity. The host activity must pass its onActivityResult on
 * to handleActivityResult. That method reads "pay_result" from the returned intent and maps it to
 * success, failure or cancel for the stored order id.
 */
package oms.mmc.pay.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import oms.mmc.pay.OnPayLinstener;
import oms.mmc.util.DebugConfig;

public class UnionPayHelper {
    public static final String TAG = "a";
    /**
     * Set by startPay and read by handleActivityResult, so the two must run in that order on the
     * same instance.
     */
    private String orderId;
    private OnPayLinstener listener;

    public UnionPayHelper(Activity activity, OnPayLinstener listener) {
        this.listener = listener;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        DebugConfig.logInfo(TAG, "[UnionPay]onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Requires data and its extras to be non-null.
        String payResult = data.getExtras().getString("pay_result");
        // A missing order id or an empty result counts as failure with no message.
        if (TextUtils.isEmpty(this.orderId) || TextUtils.isEmpty(payResult)) {
            notifyFailure(this.orderId, null);
        } else {
            DebugConfig.logInfo(TAG, "[UnionPay] OrderId : " + this.orderId + " payResult : " + payResult);
            // Matching ignores case; any value other than success, fail or cancel is also treated
            // as failure.
            if (payResult.equalsIgnoreCase("success")) {
                notifySuccess(this.orderId);
            } else if (payResult.equalsIgnoreCase("fail")) {
                notifyFailure(this.orderId, null);
            } else if (payResult.equalsIgnoreCase("cancel")) {
                notifyCancel(this.orderId);
            } else {
                notifyFailure(this.orderId, null);
            }
        }
    }

    /**
     * handleUnionPayResult passes the reply's mode field in as showLogo.
     */
    public void startPay(Activity activity, String tn, String showLogo, String orderId) {
        this.orderId = orderId;
        DebugConfig.logInfo(TAG, "[UnionPay] buyAndPay OrderId:" + orderId);
        DebugConfig.logInfo(TAG, "[UnionPay] tn:" + tn);
        try {
            UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, showLogo);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(this.orderId, null);
        }
    }

    protected void notifyCancel(String orderId) {
        if (this.listener != null) {
            this.listener.onPayCancel(orderId);
        }
    }

    protected void notifyFailure(String orderId, String failureMsg) {
        if (this.listener != null) {
            this.listener.onPayFailture(orderId, failureMsg);
        }
    }

    protected void notifySuccess(String orderId) {
        if (this.listener != null) {
            this.listener.onPaySuccessed(orderId);
        }
    }
}
