/*
 * Receives the result of creating a payment order and moves the pay flow on. It closes the loading
 * dialog and reports the outcome. It then either finishes at once when the returned order is
 * already paid or starts payment.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.model.PayOrderModel;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles the order created before payment. A null model stands for a failed request.
 * Serves NamePayFragment and NamePayFragment2: the one it was made for is set, the other is null.
 */
class OrderCreateCallBack implements OnDataCallBack<PayOrderModel> {
    final NamePayFragment fragment;
    final PayLoadingDialog loadingDialog;
    final NamePayFragment2 fragment2;

    OrderCreateCallBack(NamePayFragment namePayFragment, PayLoadingDialog payLoadingDialog) {
        this.fragment = namePayFragment;
        this.loadingDialog = payLoadingDialog;
        this.fragment2 = null;
    }

    OrderCreateCallBack(NamePayFragment2 namePayFragment,
            PayLoadingDialog payLoadingDialog) {
        fragment2 = namePayFragment;
        loadingDialog = payLoadingDialog;
        this.fragment = null;
    }

    @Override
    public void onCallBack(PayOrderModel payOrderModel) {
        // fragment2 is non-null only when the NamePayFragment2 constructor was used, so it decides
        // which path runs.
        if (fragment2 != null) {
            onOrderCreated2(payOrderModel);
            return;
        }
        // A response arriving after the fragment was removed is dropped, and not even the loading
        // dialog is touched.
        if (this.fragment.isAdded()) {
            this.loadingDialog.dismiss();
            if (payOrderModel == null) {
                this.fragment.logAddOrderResult(false);
                PayToast.showToast(this.fragment.getActivity(), R.string.pay_net_error);
                return;
            }
            MobclickAgent.onEvent(this.fragment.getActivity(), "起名订单下单成功数");
            this.fragment.logAddOrderResult(true);
            // Stored before reportOrderInfo and the isPay check, which reads it back from the
            // fragment.
            this.fragment.orderModel = payOrderModel;
            this.fragment.reportOrderInfo();
            // An order already marked as paid skips payment and goes straight to the success
            // handling.
            if (this.fragment.orderModel.isPay()) {
                this.fragment.onPaySuccessHandle();
            } else {
                this.fragment.startPayment();
            }
        }
    }

    private void onOrderCreated2(PayOrderModel payOrderModel) {
        // Same steps as the NamePayFragment path, using fragment2's own method and field names.
        if (!fragment2.isAdded()) return;
        loadingDialog.dismiss();
        if (payOrderModel == null) {
            fragment2.trackAddOrderResult(false);
            PayToast.showToast(fragment2.getActivity(), R.string.pay_net_error);
        } else {
            MobclickAgent.onEvent(fragment2.getActivity(), "起名订单下单成功数");
            fragment2.trackAddOrderResult(true);
            fragment2.payOrder = payOrderModel;
            fragment2.trackOrderStart();
            if (fragment2.payOrder.isPay()) {
                fragment2.notifyPaySuccess();
            } else {
                fragment2.doPay();
            }
        }
    }
}
