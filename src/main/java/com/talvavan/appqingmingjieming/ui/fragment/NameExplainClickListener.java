/*
 * Click listener for NameAnalysisFragment that records the click and logs the
 * V470_wanliuye_mingzijiexi event before opening the fragment's pay-again dialog. ViewDetail and
 * ViewMore do the same with other event keys.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

import oms.mmc.tools.UmengUtils;

class NameExplainClickListener implements View.OnClickListener {
    final NameAnalysisFragment fragment;

    NameExplainClickListener(NameAnalysisFragment nameAnalysisFragment) {
        this.fragment = nameAnalysisFragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        UmengUtils.trackEvent(this.fragment.getActivity(), "V470_wanliuye_mingzijiexi");
        this.fragment.showPayAgainDialog();
    }
}
