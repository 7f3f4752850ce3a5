/*
 * Stores a fetched PayPointModel on the activity and reprices from it; a null model changes
 * nothing.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayPointModel;

class PayPointCallBack implements OnDataCallBack<PayPointModel> {
        final NameXiNaoActivity activity;

        final boolean refresh;

        PayPointCallBack(NameXiNaoActivity activity, boolean refresh) {
            this.activity = activity;
            this.refresh = refresh;
        }

        @Override
        public void onCallBack(PayPointModel model) {
            if (model != null) {
                activity.pointModel = model;
                activity.refreshPrice(model);
                // Coupon verification runs only when the creator asked for it through the refresh
                // flag.
                if (refresh) {
                    activity.verifyCoupon();
                }
            }
        }
    }
