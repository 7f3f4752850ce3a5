/*
 * Closes the BabyPayFragment's payment-failure dialog when its button is clicked, after recording
 * the click with ClickTracker.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final BabyPayFragment fragment;

    DismissClickListener2(BabyPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        fragment.failDialog.dismiss();
    }
}
