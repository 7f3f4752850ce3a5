/*
 * Applies the first usable coupon in list order to the fragment, then stops the loop. The payable
 * amount is worked out by coupon type, and then the label, ids, discounted price and the coupon
 * itself are written to the fragment. A null or empty list changes nothing.
 */
package com.talvavan.pay;

import com.talvavan.pay.model.CouponModel;

import java.util.List;

class CouponListCallback implements OnDataCallBack<List<CouponModel>> {

    final PayFragment fragment;

    CouponListCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(List<CouponModel> couponModels) {
        if (!fragment.isAdded()) {
            return;
        }

        if (couponModels == null || couponModels.isEmpty()) {
            return;
        }

        // A custom amount replaces the base for both the threshold check and the payable price.
        float selectedAmount = fragment.getAmount();
        if (fragment.isCustomAmount()) {
            selectedAmount = fragment.payParams.getCustomAmount();
        }

        for (CouponModel coupon : couponModels) {
            CouponModel.ScopeModel scope = coupon.getScope();

            // 门槛金额高于当前金额的优惠券不可用
            if (scope.getAmount() > selectedAmount) {
                continue;
            }

            float couponAmount = selectedAmount;

            String couponType = coupon.getType();
            if ("random".equals(couponType)) {
                // Random and save keep the larger remainder, so the smaller saving applies: 100
                // with save 20 and maxSave 30 gives max(80, 70) = 80.
                couponAmount = Math.max(couponAmount - coupon.getSave(), couponAmount - coupon.getMaxSave());

            } else if ("discount".equals(couponType)) {
                // Discount is a percent of the price: 80 on 100 gives 80, but maxSave 10 leaves
                // 90, which wins; a discount of 0 leaves only maxSave.
                float discountPercent = coupon.getDiscount() == 0 ? 0 : coupon.getDiscount() / 100f;
                float discount = couponAmount * discountPercent;
                float maxSave = couponAmount - coupon.getMaxSave();

                couponAmount = Math.max(discount, maxSave);

                if (couponAmount > 0 && couponAmount < 0.01f) {
                    // 最低 0.01
                    couponAmount = 0.01f;
                }

            } else if ("save".equals(couponType)) {
                couponAmount = Math.max(couponAmount - coupon.getSave(), couponAmount - coupon.getMaxSave());
            }

            String couponName = "已选择：" + coupon.getName();

            fragment.couponTextView.setText(couponName);

            // Stays pending until PayCheckCallback copies it to lastCouponId on an accepted check.
            fragment.pendingCouponId = scope.getCouponId();

            fragment.couponName = coupon.getName();
            fragment.couponCode = coupon.getCode();

            float originalPrice = fragment.getOriginalAmount();
            float showPrice = originalPrice;

            if (fragment.isCustomAmount()) {
                // 如果存在自定义金额
                showPrice = fragment.payParams.getCustomAmount();
            }

            fragment.showDiscount(fragment.decimalFormat, fragment.getCurrency(), showPrice, couponAmount, fragment.getPriceAdjustment());

            fragment.coupon = coupon;

            break;
        }
    }

}
