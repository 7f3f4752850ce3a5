/*
 * Click listener for NamePayFragment's failDialog that records the click and closes the dialog. It
 * then reports the feedback click as false and runs handleFeedBack, in that order.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class PayDialogCancelListener implements View.OnClickListener {
    final NamePayFragment fragment;

    PayDialogCancelListener(NamePayFragment namePayFragment) {
        this.fragment = namePayFragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        this.fragment.failDialog.dismiss();
        this.fragment.reportFeedClick(false);
        this.fragment.handleFeedBack();
    }
}
