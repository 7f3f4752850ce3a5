/*
 * Keeps the analysis activity's userInfoList in step with stored collections: on any change it
 * empties the old list, then replaces it with a fresh read from collectProvider.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.database.ContentObserver;
import android.os.Handler;

class DataChangeObserver extends ContentObserver {
    final NameAnalysisActivity activity;

    DataChangeObserver(NameAnalysisActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (activity.userInfoList != null) {
            activity.userInfoList.clear();
        }
        activity.userInfoList = activity.collectProvider.getCollects();
    }
}
