/*
 * Handles the answer to an order-status query from the second pay fragment. It closes the loading
 * dialog, stores the returned order, and reports success or failure depending on whether the order
 * is marked paid.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.model.PayOrderModel;

class OrderStatusCallback implements OnDataCallBack<PayOrderModel> {
    final NamePayFragment2 fragment;
    final PayLoadingDialog dialog;

    OrderStatusCallback(NamePayFragment2 namePayFragment, PayLoadingDialog payLoadingDialog) {
        fragment = namePayFragment;
        dialog = payLoadingDialog;
    }

    @Override public void onCallBack(PayOrderModel payOrderModel) {
        // After the fragment is detached the result is dropped and the dialog is left as it is.
        if (!fragment.isAdded()) return;
        dialog.dismiss();
        fragment.payOrder = payOrderModel;
        // A null order counts as unpaid, so it leads to the fail dialog.
        if (payOrderModel != null && payOrderModel.isPay()) {
            fragment.trackPayResult(true);
            fragment.notifyPaySuccess();
        } else {
            fragment.trackPayResult(false);
            fragment.showPayFailDialog();
        }
    }
}
