/*
 * Reloads the pay point info on the second pay fragment when the view is tapped, after recording
 * the click.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class PayClickListener implements View.OnClickListener {
    final NamePayFragment2 fragment;

    PayClickListener(NamePayFragment2 namePayFragment) {
        fragment = namePayFragment;
    }

    @Override public void onClick(View view) {
        ClickTracker.trackClick(view);
        fragment.loadPayInfo();
    }
}
