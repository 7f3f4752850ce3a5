/*
 * Click handler for a NamePayFragment: records the click with ClickTracker, then asks the fragment
 * to reload its pay list.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final NamePayFragment fragment;

    ActionClickListener(NamePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        fragment.loadPayList();
    }
}
