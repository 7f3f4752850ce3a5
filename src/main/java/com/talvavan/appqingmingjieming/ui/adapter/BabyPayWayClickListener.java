/*
 * Click handler for one row of a NameBabyPayWayRcyAdapter. It records the click with ClickTracker,
 * then passes the row's fixed position to the adapter's callback when one is set.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import analytics.ClickTracker;

import android.view.View;

class BabyPayWayClickListener implements View.OnClickListener {
    final int position;
    final NameBabyPayWayRcyAdapter adapter;

    BabyPayWayClickListener(NameBabyPayWayRcyAdapter nameBabyPayWayRcyAdapter, int i) {
        this.adapter = nameBabyPayWayRcyAdapter;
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
