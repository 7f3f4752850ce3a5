/*
 * Handles the order-creation reply: closes the loading dialog and records whether the order was
 * added. On success it stores and tracks the order, then finishes at once if it is already paid,
 * or starts payment if not.
 */
package com.talvavan.pay;

import com.talvavan.pay.model.PayOrderModel;

class PayResultCallback implements OnDataCallBack<PayOrderModel> {

    final PayFragment fragment;
    final PayLoadingDialog dialog;

    PayResultCallback(PayFragment fragment, PayLoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCallBack(PayOrderModel orderModel) {
        if (!fragment.isAdded()) {
            return;
        }

        dialog.dismiss();
        if (orderModel == null) {
            fragment.trackAddOrder(false);
            PayToast.showToast(fragment.getActivity(), R.string.pay_net_error);
        } else {
            fragment.trackAddOrder(true);
            fragment.orderModel = orderModel;
            fragment.trackOrder();

            if (fragment.orderModel.isPay()) {
                fragment.finishPay();
            } else {
                fragment.pay();
            }
        }
    }

}
