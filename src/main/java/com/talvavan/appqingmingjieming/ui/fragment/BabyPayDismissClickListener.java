/*
 * Click listener for the pay-failure dialog. It records the click, closes the dialog, logs
 * feedback with false and then runs the fragment's feedback handling.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class BabyPayDismissClickListener implements View.OnClickListener {
    final BabyPayFragment fragment;

    BabyPayDismissClickListener(BabyPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        fragment.failDialog.dismiss();
        fragment.logFeedback(false);
        fragment.handleFeedback();
    }
}
