/*
 * Handles a payment-status query result for NamePayFragment once the fragment is still added.
 * After closing the loading dialog, a paid order leads to the success handling. A missing or
 * unpaid order is reported as failed and followed by checkNetworkState.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.model.PayOrderModel;

class OrderPayStatusCallBack implements OnDataCallBack<PayOrderModel> {
    final NamePayFragment fragment;
    final PayLoadingDialog loadingDialog;

    OrderPayStatusCallBack(NamePayFragment namePayFragment, PayLoadingDialog payLoadingDialog) {
        this.fragment = namePayFragment;
        this.loadingDialog = payLoadingDialog;
    }

    @Override
    public void onCallBack(PayOrderModel payOrderModel) {
        if (this.fragment.isAdded()) {
            this.loadingDialog.dismiss();
            // Stored even when null, so a failed query also clears the fragment's previous
            // orderModel.
            this.fragment.orderModel = payOrderModel;
            if (payOrderModel == null || !payOrderModel.isPay()) {
                this.fragment.reportPayResult(false);
                this.fragment.checkNetworkState();
                return;
            }
            this.fragment.reportPayResult(true);
            this.fragment.onPaySuccessHandle();
        }
    }
}
