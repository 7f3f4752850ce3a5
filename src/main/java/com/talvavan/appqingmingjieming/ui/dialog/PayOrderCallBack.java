/*
 * Handles the result of paying an order. After closing the loading dialog it stores the order on
 * the fragment. A paid order is reported as a success and finished; otherwise the failure is
 * reported and the fail dialog shown.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayOrderModel;

class PayOrderCallBack implements OnDataCallBack<PayOrderModel> {

    final NamePayPackageDialogFragment fragment;

    final PayLoadingDialog dialog;

    PayOrderCallBack(NamePayPackageDialogFragment fragment, PayLoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCallBack(PayOrderModel result) {
        if (!fragment.isAdded()) return;
        dialog.dismiss();
        fragment.payOrder = result;
        // A null result counts as a failed payment, and payOrder is still set to null above.
        if (result != null && result.isPay()) {
            fragment.reportPayResult(true);
            fragment.finishPaySuccess();
        } else {
            fragment.reportPayResult(false);
            fragment.showFailDialog();
        }
    }
}
