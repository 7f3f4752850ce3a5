/*
 * Stores a newly fetched PayOrderModel on the activity and reprices from it, and can then trigger
 * coupon verification.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayOrderModel;

class OrderPlatformCallBack implements OnDataCallBack<PayOrderModel> {
        final NameXiNaoActivity activity;

        final boolean checkPlatform;

        OrderPlatformCallBack(NameXiNaoActivity activity, boolean checkPlatform) {
            this.activity = activity;
            this.checkPlatform = checkPlatform;
        }

        @Override
        public void onCallBack(PayOrderModel model) {
            // A null model leaves the previous orderModel and price untouched and skips
            // verification.
            if (model != null) {
                activity.orderModel = model;
                activity.refreshPrice(model);
                // Both conditions must hold; for example, checkPlatform true with an order
                // platform id of 2 only refreshes the price.
                boolean verify = checkPlatform && activity.payParams.getOrderPlatformid() == 1;
                if (verify) {
                    activity.verifyCoupon();
                }
            }
        }
    }
