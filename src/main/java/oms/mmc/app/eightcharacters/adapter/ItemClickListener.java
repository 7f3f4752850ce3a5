/*
 * Handles a click on one OrderAdapter row: it records the click with ClickTracker, then passes the
 * row position fixed at construction to the owner's listener when one is set.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.view.View;

import analytics.ClickTracker;

class ItemClickListener implements View.OnClickListener {

    final int position;

    final OrderAdapter owner;

    ItemClickListener(OrderAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        if (owner.listener != null) {
            owner.listener.OnItemClick(position);
        }

    }

}
