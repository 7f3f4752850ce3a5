package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.model.PayOrderModel;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles the order created before payment. A null model stands for a failed request.
 */
class OrderCreateCallBack implements OnDataCallBack<PayOrderModel> {
    final NamePayFragment fragment;
    final PayLoadingDialog loadingDialog;

    OrderCreateCallBack(NamePayFragment namePayFragment, PayLoadingDialog payLoadingDialog) {
        this.fragment = namePayFragment;
        this.loadingDialog = payLoadingDialog;
    }

    @Override
    public void onCallBack(PayOrderModel payOrderModel) {
        // The result can arrive after the fragment has left its activity. Nothing is touched then,
        // not even the loading dialog.
        if (this.fragment.isAdded()) {
            this.loadingDialog.dismiss();
            if (payOrderModel == null) {
                NamePayFragment.access$2200(this.fragment, false);
                PayToast.showToast(this.fragment.getActivity(), R.string.pay_net_error);
                return;
            }
            MobclickAgent.onEvent(this.fragment.getActivity(), "起名订单下单成功数");
            NamePayFragment.access$2200(this.fragment, true);
            // reportOrderInfo and both pay steps read the order from the fragment, so it is stored
            // first.
            this.fragment.orderModel = payOrderModel;
            this.fragment.reportOrderInfo();
            // An order that comes back already paid skips payment entirely.
            if (this.fragment.orderModel.isPay()) {
                this.fragment.onPaySuccessHandle();
            } else {
                this.fragment.startPayment();
            }
        }
    }
}
