/*
 * Click handler for a back control: records the click with the tracker, then hands off to the
 * activity's own back handling.
 */
package com.talvavan.pay;

import android.view.View;

import analytics.ClickTracker;

class BackClickListener implements View.OnClickListener{

    final PayActivity activity;

    BackClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        activity.onBackPressed();
    }

}
