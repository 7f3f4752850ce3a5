/*
 * Handles the payment status query. A paid order finishes the flow and, when a coupon with an
 * amount was applied, reports its use; any other outcome records a failed result and opens the
 * fail dialog that RetryPayListener and DialogCancelListener dismiss.
 */
package com.talvavan.pay;

import android.text.TextUtils;

import com.talvavan.pay.model.PayOrderModel;

class PayStatusCallback implements OnDataCallBack<PayOrderModel> {

    final PayFragment fragment;
    final PayLoadingDialog dialog;

    PayStatusCallback(PayFragment fragment, PayLoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCallBack(PayOrderModel orderModel) {
        if (!fragment.isAdded()) {
            return;
        }

        dialog.dismiss();

        // A null result (the query failed) keeps the order already loaded, which is still unpaid.
        if (orderModel != null) {
            fragment.orderModel = orderModel;
        }

        if (fragment.orderModel != null && fragment.orderModel.isPay()) {
            fragment.trackPayResult(true);
            fragment.finishPay();

            if (fragment.coupon != null && !TextUtils.isEmpty(fragment.discountAmount)) {
                PayTracker.trackCouponUsed(fragment.getActivity(), fragment.coupon, fragment.discountAmount);
            }
        } else {
            fragment.trackPayResult(false);

            fragment.showFailDialog();
        }

    }

}
