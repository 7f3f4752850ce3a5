/*
 * Stores the pay point loaded for NamePayFragment2 and sets its info state to 4, or to 2 when the
 * result is null.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayPointModel;

class PayPointCallback2 implements OnDataCallBack<PayPointModel> {
    final NamePayFragment2 owner;

    PayPointCallback2(NamePayFragment2 namePayFragment2) {
        this.owner = namePayFragment2;
    }

    @Override
    public void onCallBack(PayPointModel payPointModel) {
        // Late results for a detached fragment are ignored, leaving payPoint unchanged.
        if (!owner.isAdded()) {
            return;
        }
        if (payPointModel != null) {
            owner.payPoint = payPointModel;
            owner.showPayInfoState(4);
        } else {
            owner.showPayInfoState(2);
        }
    }
}
