/*
 * Handles the reply to placing an order. It closes the loading dialog and tracks whether the order
 * was created; on failure it shows a network error toast. A created order is stored on the
 * activity, and the activity then either finishes as paid or goes on to pay through the selected
 * channel.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.R;
import com.talvavan.pay.model.PayOrderModel;

class XiNaoPayOrderCallBack implements OnDataCallBack<PayOrderModel> {
        final PayLoadingDialog dialog;

        final NameXiNaoActivity activity;

        XiNaoPayOrderCallBack(NameXiNaoActivity activity, PayLoadingDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onCallBack(PayOrderModel payOrderModel) {
            dialog.dismiss();
            if (payOrderModel == null) {
                activity.trackAddOrder(false);
                PayToast.showToast(activity.getActivity(), R.string.pay_net_error);
            } else {
                activity.trackAddOrder(true);
                activity.orderModel = payOrderModel;
                activity.trackPayModule();
                // An order the server already reports as paid skips channel payment and goes
                // straight to the success path.
                if (activity.orderModel.isPay()) {
                    activity.finishPaySuccess();
                } else {
                    activity.paySelectedChannel();
                }
            }
        }
    }
