/*
 * Click handler for one row of a NamePayWayRcyAdapter. It records the click with ClickTracker and
 * reports the position captured at construction to the adapter's callback, if one is set.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import analytics.ClickTracker;

import android.view.View;

class PayWayClickListener implements View.OnClickListener {
    final int position;
    final NamePayWayRcyAdapter adapter;

    PayWayClickListener(NamePayWayRcyAdapter namePayWayRcyAdapter, int i) {
        this.adapter = namePayWayRcyAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        if (this.adapter.callback != null) {
            this.adapter.callback.onPosSelected(this.position);
        }
    }
}
