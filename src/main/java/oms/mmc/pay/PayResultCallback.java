/*
 * Receives the order-creation result and starts the payment that matches the controller's current
 * flow. Result code 0 or an empty result leads to a retry through OrderRecorder, and code 2
 * records a free order. Any other code goes to the Alipay, WeChat, UnionPay, GMPAY or MMPAY path.
 * The GMPAY and MMPAY paths need an order id parsed from the result and a ready helper; if the
 * helper is not ready, the work is parked in the controller's pendingCallback instead of being
 * started.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import oms.mmc.R;
import oms.mmc.pay.alipay.AlipayUtils;
import oms.mmc.pay.unionpay.UnionPayUtils;
import oms.mmc.pay.gmpay.GooglePayExtra;
import oms.mmc.pay.wxpay.WxPayUtils;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.MMCUtil;

/**
 * 下单结果回调，按当前支付方式发起支付
 */
class PayResultCallback implements MMCPayController.OnOrderCallBack {
    final MMCPayController controller;
    final Activity activity;
    /**
     * Only used to pass to OrderRecorder.retryPay, so a retry keeps the same pay type.
     */
    final String payType;

    PayResultCallback(MMCPayController controller, Activity activity, String payType) {
        this.controller = controller;
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void callback(String result, int resultCode) {
        // Drops the result once the activity is destroyed, so no toast, payment or retry is
        // started for a dead screen.
        if (MMCUtil.isActivityDestroyed(activity)) return;

        // A zero code or an empty result falls through to the retry branch at the end; for
        // example, code 1 with an empty result also retries.
        if (resultCode != 0 && !TextUtils.isEmpty(result)) {
            if (resultCode != 2) {
                DebugConfig.log(MMCPayController.TAG, "[PAY] 正常支付");
                try {
                    // The branch is chosen from the static currentFlow, not from payType; a flow
                    // that matches none of the five branches does nothing.
                    if (MMCPayController.currentFlow == MMCPayController.MMCPayFlow.ALIPAY) {
                        AlipayUtils.handleAlipayResult(activity, controller.payParams, result, resultCode, controller.resultListeners);
                    } else if (MMCPayController.currentFlow == MMCPayController.MMCPayFlow.WECHAT) {
                        WxPayUtils.handleWxPayResult(activity, controller.wxPayParams, result, resultCode, controller.productInfo.isWxPayV3, controller.resultListeners);
                    } else if (MMCPayController.currentFlow == MMCPayController.MMCPayFlow.UNIONPAY) {
                        UnionPayUtils.handleUnionPayResult(activity, controller.unionPayParams, result, resultCode, controller.resultListeners);
                    } else if (MMCPayController.currentFlow == MMCPayController.MMCPayFlow.GMPAY) {
                        // GMPAY cannot start without an order id; if none is found, a failure is
                        // reported with a null order id and the flow stops.
                        String orderId = OrderRecorder.getOrderIdFromResult(result);
                        if (TextUtils.isEmpty(orderId)) {
                            DebugConfig.log(MMCPayController.TAG, "[GMPay] getOrderIdFromResult 为空");
                            controller.notifyPayFailure(null, controller.productInfo.productid, controller.productInfo.serverid, controller.productInfo.serviceContent, null);
                            return;

                        }
                        GooglePayExtra googlePayExtra = new GooglePayExtra(controller.productInfo.productid, controller.productInfo.serverid, orderId, controller.productInfo.serviceContent);

                        // If the helper is not ready, a GmPayTask holding this callback, "5", the
                        // code and the extra is stored in pendingCallback; if it is ready, any
                        // pending task is cleared before the payment starts.
                        if (controller.gmPayReady) {
                            controller.pendingCallback = null;
                            controller.startGmPay(activity, controller.gmPayHelper, resultCode, controller.productInfo.serverid, googlePayExtra);
                        } else {
                            Toast.makeText(activity, R.string.com_velviria_pay_init, Toast.LENGTH_LONG).show();
                            controller.pendingCallback = new GmPayTask(this, "5", resultCode, googlePayExtra);
                        }
                    } else if (MMCPayController.currentFlow == MMCPayController.MMCPayFlow.MMPAY) {
                        String orderId = OrderRecorder.getOrderIdFromResult(result);
                        if (TextUtils.isEmpty(orderId)) {
                            DebugConfig.log(MMCPayController.TAG, "[MMPay] getOrderIdFromResult 为空");
                            controller.notifyPayFailure(null, controller.productInfo.productid, controller.productInfo.serverid, controller.productInfo.serviceContent, null);
                            return;

                        }

                        // Same readiness rule as GMPAY with the branches swapped: not ready stores
                        // an MmPayTask, ready clears pendingCallback and starts the payment with
                        // the product's mmAppCode.
                        if (!controller.mmReady) {
                            Toast.makeText(activity, R.string.com_velviria_pay_init, Toast.LENGTH_LONG).show();
                            controller.pendingCallback = new MmPayTask(this, "3", orderId, resultCode);
                        } else {
                            controller.pendingCallback = null;
                            controller.startMmPay(activity, controller.mmPayHelper, orderId, resultCode, controller.productInfo.mmAppCode);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from a handler or start call is logged and reported as a pay
                    // failure with a null order id, so it does not escape this callback.
                    DebugConfig.logError(MMCPayController.TAG, "[PAY] pay方法执行出错", e);
                    e.printStackTrace();
                    controller.notifyPayFailure(null, controller.productInfo.productid, controller.productInfo.serverid, controller.productInfo.serviceContent, null);
                }
            } else {
                // resultCode 为 2 时为免单
                DebugConfig.log(MMCPayController.TAG, "[PAY] 免单");
                // Free orders skip payment entirely; OrderRecorder records them with this code,
                // the product details and the controller's listeners.
                OrderRecorder.recordFreeOrder(result, resultCode, controller.productInfo.productid, controller.productInfo.serverid, controller.productInfo.serviceContent, controller.resultListeners, controller);
            }
        } else {
            DebugConfig.log(MMCPayController.TAG, "[PAY] 支付重试");
            // Passes this callback back in, so the retried order's result comes back here, along
            // with controller.retryTimes.
            OrderRecorder.retryPay(activity, payType, this, controller.retryTimes, controller);
        }
    }
}
