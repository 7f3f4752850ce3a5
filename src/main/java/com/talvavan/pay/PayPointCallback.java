/*
 * Same flow as PayOrderStatusCallback for a point model: it stores the model, refreshes prices,
 * loads coupons only when isPointEnabled, and sets the info state to 4, or to 2 on a null result.
 */
package com.talvavan.pay;

import android.view.View;

import com.talvavan.pay.model.PayPointModel;

class PayPointCallback implements OnDataCallBack<PayPointModel> {

    final PayFragment fragment;

    final boolean isPointEnabled;

    PayPointCallback(PayFragment fragment, boolean isPointEnabled) {
        this.fragment = fragment;
        this.isPointEnabled = isPointEnabled;
    }

    @Override
    public void onCallBack(PayPointModel pointModel) {
        if (!fragment.isAdded()) {
            return;
        }

        PayFragment target;
        int state;

        if (pointModel != null) {
            fragment.pointModel = pointModel;

            fragment.refreshPriceInfo(pointModel);

            if (isPointEnabled) {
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
