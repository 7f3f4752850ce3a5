/*
 * Handles a payment status check: it closes the loading dialog, stores the returned order and
 * records whether it was paid, calling finishPaySuccess only in the paid case.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.model.PayOrderModel;

class XiNaoPayStatusCallBack implements OnDataCallBack<PayOrderModel> {
        final PayLoadingDialog dialog;

        final NameXiNaoActivity activity;

        XiNaoPayStatusCallBack(NameXiNaoActivity activity, PayLoadingDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onCallBack(PayOrderModel payOrderModel) {
            dialog.dismiss();
            // The model is stored even when null, replacing any earlier orderModel.
            activity.orderModel = payOrderModel;
            // Only a non-null order that reports isPay counts as paid; a null reply is recorded as
            // a failure.
            if (payOrderModel != null && payOrderModel.isPay()) {
                activity.recordPayResult(true);
                activity.finishPaySuccess();
            } else {
                activity.recordPayResult(false);
            }
        }
    }
