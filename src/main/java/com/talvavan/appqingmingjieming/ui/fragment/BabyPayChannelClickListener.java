/*
 * Click listener that records the click for analytics and asks the baby pay fragment to build and
 * load its pay parameters again.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class BabyPayChannelClickListener implements View.OnClickListener {

    final BabyPayFragment fragment;

    BabyPayChannelClickListener(BabyPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        fragment.loadPayParams();
    }

}
