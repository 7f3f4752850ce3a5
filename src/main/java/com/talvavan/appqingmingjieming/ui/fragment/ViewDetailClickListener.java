/*
 * Click listener for NameAnalysisFragment that records the click and logs the
 * V470_wanliuye_lijichakan event before opening the fragment's pay-again dialog, as NameExplain
 * and ViewMore do with their own keys.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

import oms.mmc.tools.UmengUtils;

class ViewDetailClickListener implements View.OnClickListener {
    final NameAnalysisFragment fragment;

    ViewDetailClickListener(NameAnalysisFragment nameAnalysisFragment) {
        this.fragment = nameAnalysisFragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        UmengUtils.trackEvent(this.fragment.getActivity(), "V470_wanliuye_lijichakan");
        this.fragment.showPayAgainDialog();
    }
}
