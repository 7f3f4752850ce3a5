/*
 * Receives the user's coupon list and applies the first coupon usable at the current price to the
 * owning activity. It stores that coupon's id, name and code on the activity and recomputes the
 * price, then stops. A null or empty list, or one with no coupon whose threshold is met, leaves
 * the activity's coupon fields and price unchanged.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.CouponModel;

import java.util.List;

class CouponSelectCallBack implements OnDataCallBack<List<CouponModel>> {
        final NameXiNaoActivity activity;

        CouponSelectCallBack(NameXiNaoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCallBack(List<CouponModel> list1) {
            if (list1 != null && !list1.isEmpty()) {
                // The custom amount, when the activity reports one, replaces the base amount for
                // the threshold check.
                float amount = activity.getAmount();
                if (activity.hasCustomAmount()) {
                    amount = activity.payParams.getCustomAmount().floatValue();
                }
                // selects the first coupon whose threshold the amount reaches
                for (CouponModel model : list1) {
                    CouponModel.ScopeModel scope = model.getScope();
                    // A threshold above the amount makes the coupon ineligible; for example, with
                    // an amount of 30, a coupon scoped at 50 is skipped and one scoped at 20 is
                    // applied.
                    if (scope.getAmount() > amount) {
                        continue;
                    }
                    String type = model.getType();
                    if ("random".equals(type)) {
                        Math.max(amount - model.getSave().floatValue(), amount - model.getMaxSave().floatValue());
                    } else if ("discount".equals(type)) {
                        float discount = model.getDiscount().floatValue() == 0 ? 0 : model.getDiscount().floatValue() / 100;
                        float couponPrice = Math.max(discount * amount, amount - model.getMaxSave().floatValue());
                        if (couponPrice > 0) {
                            int compare = couponPrice < 0.01f ? -1 : couponPrice == 0.01f ? 0 : 1;
                        }
                    } else if ("save".equals(type)) {
                        Math.max(amount - model.getSave().floatValue(), amount - model.getMaxSave().floatValue());
                    }
                    String couponTxt = "已选择：" + model.getName();
                    // These fields are set before refreshPrice so that the recalculation sees the
                    // newly chosen coupon.
                    activity.couponId = scope.getCouponId();
                    activity.couponName = model.getName();
                    activity.extraParam = model.getCode();
                    // The order model is used once an order exists; before that, the point model
                    // is used.
                    activity.refreshPrice(activity.orderModel != null ? activity.orderModel : activity.pointModel);
                    if (activity.hasCustomAmount()) {
                        activity.payParams.getCustomAmount().floatValue();
                    }
                    // Returning here means at most one coupon is applied, even when several are
                    // eligible.
                    return;
                }
            }
        }
    }
