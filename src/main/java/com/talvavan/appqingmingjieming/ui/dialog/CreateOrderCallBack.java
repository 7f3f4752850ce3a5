/*
 * Handles the result of creating an order for NamePayPackageDialogFragment. It closes the loading
 * dialog and reports the outcome. A created order is then either finished at once, if it is
 * already paid, or paid.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayOrderModel;
import com.umeng.analytics.MobclickAgent;

class CreateOrderCallBack implements OnDataCallBack<PayOrderModel> {

    final NamePayPackageDialogFragment fragment;

    final PayLoadingDialog dialog;

    CreateOrderCallBack(NamePayPackageDialogFragment fragment, PayLoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCallBack(PayOrderModel result) {
        // A detached fragment returns here before anything else, so the loading dialog is not
        // dismissed.
        if (!fragment.isAdded()) return;
        dialog.dismiss();
        if (result == null) {
            fragment.reportAddOrder(false);
            PayToast.showToast(fragment.getActivity(), R.string.pay_net_error);
        } else {
            MobclickAgent.onEvent(fragment.getActivity(), "起名订单下单成功数");
            fragment.reportAddOrder(true);
            // Stored on the fragment before isPay is read through it and before the following
            // steps run.
            fragment.payOrder = result;
            fragment.reportPayRequest();
            if (fragment.payOrder.isPay()) {
                fragment.finishPaySuccess();
            } else {
                fragment.payCurrentOrder();
            }
        }
    }
}
