/*
 * Handles the master button in XiyongshenFragment by recording the click and opening
 * NameWeixinActivity; the fragment hides that button by default.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

import com.talvavan.appqingmingjieming.ui.activity.NameWeixinActivity;

class WeixinClickListener implements View.OnClickListener {
    final XiyongshenFragment fragment;

    WeixinClickListener(XiyongshenFragment xiyongshenFragment) {
        this.fragment = xiyongshenFragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        NameWeixinActivity.launch(fragment.getActivity());
    }
}
