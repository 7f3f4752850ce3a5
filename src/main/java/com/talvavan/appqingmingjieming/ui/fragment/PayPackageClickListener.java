/*
 * Click listener that records the click and asks NamePayFragment's payCallback to show the pay
 * package dialog. When payCallback is null, the click is only recorded.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class PayPackageClickListener implements View.OnClickListener {
    final NamePayFragment fragment;

    PayPackageClickListener(NamePayFragment namePayFragment) {
        this.fragment = namePayFragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (this.fragment.payCallback != null) {
            this.fragment.payCallback.showPayPackageDialog();
        }
    }
}
