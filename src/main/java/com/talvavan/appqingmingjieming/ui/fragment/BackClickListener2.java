/*
 * Click listener that records the click with ClickTracker and then passes a back press to the
 * activity hosting NameAnalysisFragment.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final NameAnalysisFragment fragment;

    BackClickListener2(NameAnalysisFragment nameAnalysisFragment) {
        this.fragment = nameAnalysisFragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        this.fragment.getActivity().onBackPressed();
    }
}
