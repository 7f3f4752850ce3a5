/*
 * Handles a pick in the main pay area of BabyPayFragment. It stores the index and starts payment
 * through onPayClick, then records the area label and logs it with the click event.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.ui.adapter.NamePayWayRcyAdapter;

import oms.mmc.tools.UmengUtils;

// 监听主支付区域的 RecyclerView 点击事件
class MainPayAreaSelectListener implements NamePayWayRcyAdapter.OnPosSelectCallback {

    final BabyPayFragment owner;

    MainPayAreaSelectListener(BabyPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPosSelected(int index) {
        owner.selectedPayIndex = index;
        // selectedPayIndex is already updated here, but payArea still holds the previous label
        // until the next line.
        owner.onPayClick();
        owner.payArea = "主支付区域";
        UmengUtils.trackEventWithValue(owner.getActivity(), "V105_pay1_button_click", "主支付区域");
    }
}
