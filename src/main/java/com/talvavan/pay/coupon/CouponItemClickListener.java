/*
 * Turns a tapped coupon into the amount to pay and returns it to the caller. A coupon whose
 * minimum spend exceeds the order price only shows a toast. Otherwise the payable amount is
 * computed by coupon type and passed, with the coupon, to finishWithResult.
 */
package com.talvavan.pay.coupon;

import android.view.View;
import android.widget.AdapterView;

import analytics.ClickTracker;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.R;
import com.talvavan.pay.model.CouponModel;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponListFragment fragment;

    CouponItemClickListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackItemClick(parent, view, position);
        CouponModel couponModel = fragment.adapter.getItem(position);
        CouponModel.ScopeModel scopeModel = couponModel.getScope();
        if (scopeModel.getAmount() > fragment.price) {
            String message = fragment.getString(R.string.pay_coupon_check, fragment.currency, fragment.format.format(scopeModel.getAmount()));
            PayToast.showToast(fragment.getActivity(), message);
            return;
        }
        float save;
        String couponType = couponModel.getType();
        if ("random".equals(couponType)) {   //区间随机减免
            // The payable amount is the price minus the smaller of save and maxSave: price 100,
            // save 30 and maxSave 20 give max(70, 80) = 80.
            save = Math.max(fragment.price - couponModel.getSave(), fragment.price - couponModel.getMaxSave());
        } else if ("discount".equals(couponType)) {    //按折扣
            // Here the discount is in hundredths, so 85 means paying 85%, and a zero discount pays
            // 0. The reduction is still capped by maxSave: price 100, discount 85 and maxSave 10
            // give max(85, 90) = 90.
            float aDiscount = couponModel.getDiscount() == 0.0f ? 0 : couponModel.getDiscount() / 100.0f;
            save = fragment.price * aDiscount;
            save = Math.max(save, fragment.price - couponModel.getMaxSave());
            // A positive amount under one cent is raised to 0.01.
            if (save > 0.0f && save < 0.01f) {
                save = 0.01f;
            }
        } else if ("save".equals(couponType)) {    //按减免
            save = Math.max(fragment.price - couponModel.getSave(), fragment.price - couponModel.getMaxSave());
        } else {
            // Unknown types pay the full price.
            save = fragment.price;
        }
        fragment.finishWithResult(scopeModel.getCouponId(), couponModel.getCode(), couponModel.getName(), save, couponModel);
    }
}
