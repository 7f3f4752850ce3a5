/*
 * Receives the order for the payment page, stores it, refreshes the price, and sets the info area
 * to state 4, or to 2 when no order came back.
 */
package com.talvavan.pay;

import android.view.View;

import com.talvavan.pay.model.PayOrderModel;

class PayOrderStatusCallback implements OnDataCallBack<PayOrderModel> {

    final PayFragment fragment;

    final boolean isPaid;

    PayOrderStatusCallback(PayFragment fragment, boolean isPaid) {
        this.fragment = fragment;
        this.isPaid = isPaid;
    }

    @Override
    public void onCallBack(PayOrderModel orderModel) {
        if (!fragment.isAdded()) {
            return;
        }

        PayFragment target;
        int state;
        if (orderModel != null) {
            fragment.orderModel = orderModel;

            fragment.refreshPriceInfo(orderModel);

            // Coupons are loaded and shown only when isPaid is set and the order's platform id is
            // 1; otherwise the coupon row is hidden.
            boolean isQuotePayment = isPaid && fragment.payParams.getOrderPlatformid() == 1;
            if (isQuotePayment) {
                fragment.loadCoupons();
                fragment.couponLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.couponLayout.setVisibility(View.GONE);
            }

            target = fragment;
            state = 4;
        } else {
            target = fragment;
            state = 2;
        }

        target.showInfoState(state);
    }

}
