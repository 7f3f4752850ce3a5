/*
 * Delete button on one collection row: logs the click and asks the provider to remove that row's
 * UserInfo. This listener does not touch the adapter or userInfos itself.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.view.View;

import analytics.ClickTracker;

import oms.mmc.naming.modul.UserInfo;

class DeleteItemClickListener implements View.OnClickListener {
    final QimingCollectionActivity.CollectionAdapter adapter;
    final UserInfo userInfo;

    DeleteItemClickListener(QimingCollectionActivity.CollectionAdapter adapter, UserInfo userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        adapter.activity.collectProvider.removeCollect(userInfo);
    }
}
