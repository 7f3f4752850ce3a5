/*
 * Retry action of the fail dialog: it closes the dialog, records the feedback choice as false,
 * then passes control to the fragment's feedback handling.
 */
package com.talvavan.pay;

import android.view.View;

import analytics.ClickTracker;

class RetryPayListener implements View.OnClickListener{

    final PayFragment fragment;

    RetryPayListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        fragment.failDialog.dismiss();
        fragment.trackFeed(false);
        fragment.handleFeedBack();
    }

}
