/*
 * Click handler that tracks the click and asks BabyPayFragment to load its pay channel list,
 * holding no state itself.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {

    final BabyPayFragment fragment;

    FragmentClickListener(BabyPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);

        fragment.loadPayChannelList();
    }
}
