/*
 * Selection callback that records the chosen channel position on the fragment and pays the current
 * order at once. An extra analytics event is logged when the user case reports isYuChanQi.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import com.talvavan.appqingmingjieming.ui.adapter.NamePayWayRcyAdapter;
import com.umeng.analytics.MobclickAgent;

class PayWaySelectListener implements NamePayWayRcyAdapter.OnPosSelectCallback {

    final NamePayPackageDialogFragment fragment;

    PayWaySelectListener(NamePayPackageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPosSelected(int pos) {
        // Set first, so channelIndex already holds this position when payCurrentOrder runs.
        fragment.channelIndex = pos;
        fragment.payCurrentOrder();
        if (fragment.viewModel.getUserCase().isYuChanQi()) {
            MobclickAgent.onEvent(fragment.getActivity(), "yuchan_taocan_topay_click");
        }
    }
}
