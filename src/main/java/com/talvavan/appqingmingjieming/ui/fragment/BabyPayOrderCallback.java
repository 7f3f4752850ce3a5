/*
 * Handles the result of creating an order for the baby pay fragment. A null order logs failure and
 * shows a network error toast. A returned order is logged as a success, stored on the fragment and
 * reported. It is then either finished as already paid or sent on to payment through onPayClick.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.model.PayOrderModel;
import com.umeng.analytics.MobclickAgent;

class BabyPayOrderCallback implements OnDataCallBack<PayOrderModel> {
    final PayLoadingDialog dialog;
    final BabyPayFragment fragment;

    BabyPayOrderCallback(BabyPayFragment fragment, PayLoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCallBack(PayOrderModel data) {
        // A detached fragment returns here, without dismissing the dialog or logging anything.
        if (!fragment.isAdded()) return;
        dialog.dismiss();
        if (data == null) {
            fragment.logAddOrderResult(false);
            PayToast.showToast(fragment.getActivity(), R.string.pay_net_error);
        } else {
            MobclickAgent.onEvent(fragment.getActivity(), "起名订单下单成功数");
            fragment.logAddOrderResult(true);
            fragment.payOrder = data;
            fragment.reportOrder();
            if (fragment.payOrder.isPay()) {
                fragment.handlePaySuccess();
            } else {
                fragment.onPayClick();
            }
        }
    }
}
