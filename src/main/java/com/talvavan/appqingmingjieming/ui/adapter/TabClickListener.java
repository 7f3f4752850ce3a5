/*
 * Forwards a tab tap after tracking the click. If the adapter has an interaction listener, the
 * holder's data goes to onSelectTab. holder.data is read at tap time, so it reflects the holder's
 * latest binding.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import analytics.ClickTracker;

import android.view.View;

import com.talvavan.appqingmingjieming.ui.adapter.holder.ImageViewHolder;

class TabClickListener implements View.OnClickListener {
    final NamesListRcyAdapter adapter;
    final ImageViewHolder holder;

    TabClickListener(NamesListRcyAdapter adapter, ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (adapter.interactionListener != null) {
            adapter.interactionListener. onSelectTab(holder.data);
        }
    }
}
