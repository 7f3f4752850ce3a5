/*
 * Receives the payment outcome for results that JieYiWebFragment hands to PayClient. A non-null
 * order model has its order id reported to the pay callback held by JieYiConfig, and a successful
 * payment also asks OrderManager to unlock that order. In debug builds either outcome is also
 * shown as a short toast.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.widget.Toast;

import com.talvavan.pay.TalvavanPayListener;
import com.talvavan.pay.model.PayOrderModel;
import com.velviria.lib.jieyizhuanqu.config.JieYiConfig;
import com.velviria.lib.jieyizhuanqu.order.OrderManager;

import oms.mmc.util.DebugConfig;

class PayResultListener implements TalvavanPayListener {

    private final JieYiWebFragment fragment;

    PayResultListener(final JieYiWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPayFail(PayOrderModel payOrderModel) {
        if (payOrderModel != null) {
            JieYiConfig.getInstance().getPayCallback().onPayFailure(payOrderModel.getOrderId());
        }
        if (DebugConfig.debug) {
            Toast.makeText(fragment.getActivity(), "支付失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPaySuccess(PayOrderModel payOrderModel) {
        // Without an order model nothing is reported or unlocked.
        if (payOrderModel != null) {
            JieYiConfig.getInstance().getPayCallback().onPaySuccess(payOrderModel.getOrderId());

            OrderManager.getInstance().requestUnLockOrder(payOrderModel.getOrderId());//解锁
        }
        if (DebugConfig.debug) {
            Toast.makeText(fragment.getActivity(), "支付成功！", Toast.LENGTH_SHORT).show();
        }
    }

}
