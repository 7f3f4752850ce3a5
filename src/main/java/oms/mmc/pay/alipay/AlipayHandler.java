/*
 * Receives Alipay payment results as Handler messages and turns them into OnPayLinstener calls.
 * The message's string object is parsed by AlipayResult into a status code, and the order id
 * travels in the Bundle under "action_id". Only messages with what 1 are mapped by status; any
 * other what is reported as a cancel. Any exception while handling becomes a failure with a null
 * order id and a null status.
 */
package oms.mmc.pay.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import oms.mmc.R;
import oms.mmc.pay.OnPayLinstener;
import oms.mmc.util.DebugConfig;

public class AlipayHandler extends Handler {
    private static final String TAG = "c";
    private Activity activity;
    private OnPayLinstener listener;

    public AlipayHandler(Activity activity, OnPayLinstener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Shows a notice with one confirm button that has no click handler, so pressing it only closes
     * the dialog.
     */
    public void showDialog(Activity activity, String title, String str, int drawableId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(drawableId);
        builder.setTitle(title);
        builder.setMessage(str);
        builder.setPositiveButton(R.string.com_velviria_pay_confirm, null);
        builder.show();
    }

    protected void notifyCancel(String orderId) {
        if (this.listener != null) {
            this.listener.onPayCancel(orderId);
        }
    }

    protected void notifyFailure(String orderId, String failureStatus) {
        if (this.listener != null) {
            this.listener.onPayFailture(orderId, failureStatus);
        }
    }

    protected void notifySuccess(String orderId) {
        if (this.listener != null) {
            this.listener.onPaySuccessed(orderId);
        }
    }

    public void handleMessage(Message msg) {
        try {
            String obj = (String) msg.obj;
            Bundle data = msg.getData();
            // Starts as an empty string so a message without data still has an id; getString
            // returns null if the key is absent.
            String orderId = "";
            if (data != null) {
                orderId = data.getString("action_id");
            }
            DebugConfig.logInfo(AlipayPay.TAG, "[AliPay] alipay result 支付宝返回结果 = " + obj);
            String resultStatus = new AlipayResult(obj).getResultStatus();
            // Status 9000 is success; TextUtils.equals also tolerates a null status.
            boolean isSuccess = TextUtils.equals(resultStatus, "9000");
            switch (msg.what) {
                case 1:
                    if (isSuccess) {
                        notifySuccess(orderId);
                        return;
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        notifyCancel(orderId);
                        showDialog(this.activity, this.activity.getString(R.string.com_velviria_pay_tips), this.activity.getString(R.string.com_velviria_pay_alipay_error_msg_confirm), android.R.drawable.ic_dialog_alert);
                        return;
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        notifyCancel(orderId);
                        return;
                    } else {
                        notifyFailure(orderId, resultStatus);
                        return;
                    }
                default:
                    notifyCancel(orderId);
                    return;
            }
        } catch (Exception e) {
            // Reached when obj is not a String or the result cannot be parsed; the listener then
            // gets a failure with both arguments null.
            DebugConfig.logError(AlipayHandler.TAG, "支付宝回调出错", e);
            notifyFailure(null, null);
        }
    }
}
