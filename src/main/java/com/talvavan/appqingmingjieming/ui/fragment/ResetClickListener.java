/*
 * Click handler that records the click with ClickTracker, then has its NamePayFragment reload the
 * pay info.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final NamePayFragment fragment;

    ResetClickListener(NamePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        fragment.loadPayInfo();
    }
}
