/*
 * Click listener on the guide pay fragment that records the click. Only when the fragment has a
 * listener does it ask that listener to add a family name and log an analytics event.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

import oms.mmc.tools.UmengUtils;

class NameGuideAddFamilyClickListener implements View.OnClickListener {
    final NameMainGuidePayFragment fragment;

    NameGuideAddFamilyClickListener(NameMainGuidePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        if (fragment.listener != null) {
            fragment.listener.onAddFamilyName();
            UmengUtils.trackEventWithValue(fragment.getActivity(), "V100_qihaoming_TAB", "添加档案");
        }
    }
}
