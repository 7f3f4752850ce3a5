/*
 * Pay button handler: tracks the click, then starts loading payment info through the fragment.
 */
package com.talvavan.pay;

import android.view.View;

import analytics.ClickTracker;

class PayButtonClickListener implements View.OnClickListener{

    final PayFragment fragment;

    PayButtonClickListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        fragment.loadPayInfo();
    }

}
