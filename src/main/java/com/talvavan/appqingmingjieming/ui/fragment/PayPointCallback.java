/*
 * Receives the pay point for a NamePayFragment and ignores it once the fragment is detached. A
 * point is stored and the info state set to 4; a null point sets state 2.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.view.View;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayPointModel;

class PayPointCallback implements OnDataCallBack<PayPointModel> {
    final NamePayFragment fragment;

    PayPointCallback(NamePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(PayPointModel pointModel) {
        if (!fragment.isAdded()) return;
        if (pointModel != null) {
            fragment.payPoint = pointModel;
            fragment.showInfoState(4);
            // The expected-date tip is shown only when the user case gender index is -1.
            fragment.expectedDateTip.setVisibility(fragment.viewModel.getUserCase().getGender().getIndex() != -1 ? View.GONE : View.VISIBLE);
        } else {
            fragment.showInfoState(2);
        }
    }
}
