/*
 * Handles a pick in the bottom pay area of BabyPayFragment: it stores the index, starts payment
 * through onPayClick, records the area label and logs the click event with it.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.ui.adapter.NamePayWayRcyAdapter;

import oms.mmc.tools.UmengUtils;

class BottomPayAreaSelectListener implements NamePayWayRcyAdapter.OnPosSelectCallback {

    final BabyPayFragment owner;

    BottomPayAreaSelectListener(BabyPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPosSelected(int index) {
        owner.selectedPayIndex = index;
        owner.onPayClick();
        // Set after onPayClick returns, so code run inside onPayClick still sees the previous
        // area.
        owner.payArea = "底部支付区域";
        UmengUtils.trackEventWithValue(owner.getActivity(), "V105_pay1_button_click", "底部支付区域");
    }
}
