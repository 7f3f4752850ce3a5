/*
 * Click handler for OrdersFragment that tracks the click and then forwards it to the host
 * activity's onBackPressed.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final OrdersFragment fragment;

    BackClickListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);

        fragment.getActivity().onBackPressed();
    }
}
