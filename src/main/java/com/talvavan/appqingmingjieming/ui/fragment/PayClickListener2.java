/*
 * Handles the pay button of the family input fragment: records the click, then asks the fragment's
 * listener, if one is set, to show the payment display.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class PayClickListener2 implements View.OnClickListener {
    final NameInputFamilyFragment fragment;

    PayClickListener2(NameInputFamilyFragment nameInputFamilyFragment) {
        this.fragment = nameInputFamilyFragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (fragment.listener != null) {
            fragment.listener.onPayDisplay();
        }
    }
}
