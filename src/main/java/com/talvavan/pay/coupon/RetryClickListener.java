/*
 * Retry handler for the load-state view: records the click, then reloads the coupons as a first
 * load, showing the waiting state again.
 */
package com.talvavan.pay.coupon;

import android.view.View;

import analytics.ClickTracker;

class RetryClickListener implements View.OnClickListener {
    final CouponListFragment fragment;

    RetryClickListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackViewClick(view);
        fragment.loadCoupons(false);
    }
}
