/*
 * Click handler for NameOrdersRcyAdapter items. It records the click with ClickTracker, then calls
 * the adapter's clickCallback, if one is set, with no arguments.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import analytics.ClickTracker;

import android.view.View;

class OrdersClickListener implements View.OnClickListener {
    final NameOrdersRcyAdapter adapter;

    OrdersClickListener(NameOrdersRcyAdapter nameOrdersRcyAdapter) {
        this.adapter = nameOrdersRcyAdapter;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        if (this.adapter.clickCallback != null) {
            this.adapter.clickCallback.onClick();
        }
    }
}
