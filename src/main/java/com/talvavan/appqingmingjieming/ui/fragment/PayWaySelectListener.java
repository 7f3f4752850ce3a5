/*
 * When a pay way is picked, stores its position in the NamePayFragment's currentChannelIndex,
 * starts payment, and for the "jingxuanjiming" service also sends two analytics events.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.ui.adapter.NamePayWayRcyAdapter;

import oms.mmc.tools.UmengUtils;

class PayWaySelectListener implements NamePayWayRcyAdapter.OnPosSelectCallback {
    final NamePayFragment fragment;

    PayWaySelectListener(NamePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPosSelected(int pos) {
        fragment.currentChannelIndex = pos;
        fragment.startPayment();
        // Calling equals on the literal gives false rather than throwing when payService is null.
        if ("jingxuanjiming".equals(fragment.payService)) {
            UmengUtils.trackEvent(fragment.getActivity(), "V105_pay2_button_click");
            UmengUtils.trackEventWithValue(fragment.getActivity(), "V105_all_pay_click", "精选吉名");
        }
    }
}
