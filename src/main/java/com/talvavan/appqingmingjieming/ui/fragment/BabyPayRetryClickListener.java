/*
 * Click listener that records the click for analytics and makes the baby pay fragment request its
 * pay channel list again.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class BabyPayRetryClickListener implements View.OnClickListener {
    final BabyPayFragment fragment;

    BabyPayRetryClickListener(BabyPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        fragment.loadPayChannelList();
    }
}
