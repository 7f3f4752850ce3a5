/*
 * Connects a tap in the payment-way list to the activity: stores the tapped index as selectedPos,
 * tracks it, then starts payment immediately, so selecting and paying are one step.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.appqingmingjieming.ui.adapter.NamePayWayRcyAdapter;

class PayWaySelectListener implements NamePayWayRcyAdapter.OnPosSelectCallback {
    final NameXiNaoActivity activity;

    PayWaySelectListener(NameXiNaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPosSelected(int selectedPos) {
        activity.selectedPos = selectedPos;
        activity.trackPayWay();
        activity.paySelectedChannel();
    }
}
