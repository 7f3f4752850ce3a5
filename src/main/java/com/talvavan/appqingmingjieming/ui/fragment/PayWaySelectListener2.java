/*
 * Turns a pick in the pay way list into a payment: it stores the chosen index on NamePayFragment2,
 * calls doPay, then logs two analytics events.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.ui.adapter.NamePayWayRcyAdapter;

import oms.mmc.tools.UmengUtils;

class PayWaySelectListener2 implements NamePayWayRcyAdapter.OnPosSelectCallback {
    final NamePayFragment2 owner;

    PayWaySelectListener2(NamePayFragment2 namePayFragment2) {
        this.owner = namePayFragment2;
    }

    @Override
    public void onPosSelected(int i) {
        owner.selectedChannelIndex = i;
        owner.doPay();
        // 确认支付
        UmengUtils.trackEvent(owner.getActivity(), "V105_pay3_button_click");
        UmengUtils.trackEventWithValue(owner.getActivity(), "V105_all_pay_click", "推荐吉名");
    }
}
