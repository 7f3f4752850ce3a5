/*
 * Relays a retry from the pay-again dialog to the baby pay fragment: it records the chosen index,
 * starts payment again and logs an analytics event.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.ui.dialog.NameBabyPayAgainDialog;

import oms.mmc.tools.UmengUtils;

class BabyPayAgainCallback implements NameBabyPayAgainDialog.PayAgainCallback {
    final BabyPayFragment fragment;

    BabyPayAgainCallback(BabyPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPayAgain(int index) {
        // The index is stored before onPayClick so that it is already in place when that call
        // runs.
        fragment.selectedPayIndex = index;
        fragment.onPayClick();
        fragment.payArea = "支付弹窗";
        UmengUtils.trackEventWithValue(fragment.getActivity(), "V105_pay1_button_click", "支付弹窗");
    }
}
