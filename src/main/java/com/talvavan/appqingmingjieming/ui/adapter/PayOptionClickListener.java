/*
 * Click handler for one PayListAdapter row. It records the click with ClickTracker, then passes
 * the holder's data to the adapter's listener, if set. The data is read at click time, so it is
 * the option from the holder's latest bind.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import analytics.ClickTracker;

import android.view.View;

class PayOptionClickListener implements View.OnClickListener {
    final PayListAdapter.PayImageViewHolder holder;
    final PayListAdapter adapter;

    PayOptionClickListener(PayListAdapter payListAdapter, PayListAdapter.PayImageViewHolder payImageViewHolder) {
        this.adapter = payListAdapter;
        this.holder = payImageViewHolder;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        if (this.adapter.listener != null) {
            this.adapter.listener.onPaySelect(this.holder.data);
        }
    }
}
