/*
 * Stores the pay point on NamePayPackageDialogFragment and sets the pay info state to 4, or to 2
 * when none arrived; a detached fragment is left untouched.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayPointModel;

class PayPointCallBack implements OnDataCallBack<PayPointModel> {

    final NamePayPackageDialogFragment fragment;

    PayPointCallBack(NamePayPackageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(PayPointModel payPoint) {
        if (!fragment.isAdded()) return;
        // state 4 when the pay point arrived, 2 when it did not
        if (payPoint != null) {
            // payPoint is replaced only on success; on null the earlier value stays.
            fragment.payPoint = payPoint;
            fragment.updatePayInfoState(4);
        } else {
            fragment.updatePayInfoState(2);
        }
    }
}
