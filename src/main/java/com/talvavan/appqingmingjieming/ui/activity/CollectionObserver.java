/*
 * Reloads the collection activity's data and refreshes its adapter whenever the observed content
 * changes; ContentObserver delivers onChange through the given Handler, and loadData runs before
 * the adapter is notified.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.database.ContentObserver;
import android.os.Handler;

class CollectionObserver extends ContentObserver {
    final QimingCollectionActivity activity;

    CollectionObserver(QimingCollectionActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        activity.loadData();
        activity.adapter.notifyDataSetChanged();
    }
}
