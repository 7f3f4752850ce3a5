/*
 * Handles a queried order status for the baby pay fragment. It stores the result on the fragment,
 * even when it is null. A paid order logs success and finishes payment. A null or unpaid order
 * logs failure and lets the fragment decide whether to show the pay-again dialog.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.model.PayOrderModel;

class BabyPayStatusCallback implements OnDataCallBack<PayOrderModel> {
    final BabyPayFragment fragment;
    final PayLoadingDialog dialog;

    BabyPayStatusCallback(BabyPayFragment fragment, PayLoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCallBack(PayOrderModel data) {
        if (!fragment.isAdded()) return;
        dialog.dismiss();
        fragment.payOrder = data;
        if (data != null && data.isPay()) {
            fragment.logPayResult(true);
            fragment.handlePaySuccess();
        } else {
            fragment.logPayResult(false);
            fragment.showPayAgainDialogIfNeeded();
        }
    }
}
