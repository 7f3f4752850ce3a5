/*
 * Back button on the collection screen: logs the click, then passes it to the host activity's
 * normal back handling.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.view.View;

import analytics.ClickTracker;

class BackClickListener implements View.OnClickListener {
    final QimingCollectionActivity activity;

    BackClickListener(QimingCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        activity.getActivity().onBackPressed();
    }
}
