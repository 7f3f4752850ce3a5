/*
 * Refresh handler: tracks the click and reloads the payment channel list through the fragment.
 */
package com.talvavan.pay;

import android.view.View;

import analytics.ClickTracker;

class RefreshClickListener implements View.OnClickListener{

    final PayFragment fragment;

    RefreshClickListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        fragment.loadPayList();
    }

}
