/*
 * Handles the bazi button in XiyongshenFragment: records the click and an analytics event, then
 * opens NameMainActivity with the key "bazi" and the fragment's current user case.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

import com.talvavan.appqingmingjieming.ui.activity.NameMainActivity;

import oms.mmc.tools.UmengUtils;

class BaziClickListener implements View.OnClickListener {
    final XiyongshenFragment fragment;

    BaziClickListener(XiyongshenFragment xiyongshenFragment) {
        this.fragment = xiyongshenFragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // 查看更多的八字分析
        UmengUtils.trackEventWithValue(fragment.getActivity(), "V100_jieming_tab", "获取更多八字分析内容");
        // userCase is whatever loadUserCase last stored, so it is null if no user case has been
        // loaded yet.
        NameMainActivity.launch(fragment.getActivity(), "bazi", fragment.userCase);
    }
}
