package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.model.PayOrderModel;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles order creation for NamePayFragment2; results after the fragment is detached are dropped.
 */
class OrderCreateCallback implements OnDataCallBack<PayOrderModel> {
    final NamePayFragment2 fragment;
    final PayLoadingDialog dialog;

    OrderCreateCallback(NamePayFragment2 namePayFragment,
            PayLoadingDialog payLoadingDialog) {
        fragment = namePayFragment;
        dialog = payLoadingDialog;
    }

    @Override public void onCallBack(PayOrderModel payOrderModel) {
        if (!fragment.isAdded()) return;
        dialog.dismiss();
        // A null order means the request failed. An order that is already paid skips payment and
        // goes straight to success.
        if (payOrderModel == null) {
            fragment.trackAddOrderResult(false);
            PayToast.showToast(fragment.getActivity(), R.string.pay_net_error);
        } else {
            MobclickAgent.onEvent(fragment.getActivity(), "起名订单下单成功数");
            fragment.trackAddOrderResult(true);
            fragment.payOrder = payOrderModel;
            fragment.trackOrderStart();
            if (fragment.payOrder.isPay()) {
                fragment.notifyPaySuccess();
            } else {
                fragment.doPay();
            }
        }
    }
}
