/*
 * Top-bar back button handler: records the click with ClickTracker, then hands off to the
 * activity's normal back handling.
 */
package com.talvavan.pay.coupon;

import android.view.View;

import analytics.ClickTracker;

class BackClickListener implements View.OnClickListener {
    final PayCouponActivity activity;

    BackClickListener(PayCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackViewClick(view);
        activity.onBackPressed();
    }
}
