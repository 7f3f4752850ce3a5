/*
 * Receives the result of a server-side collect and passes success or failure on to the activity.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.lib.base.name.bean.ApiResultCollectionBean;
import com.talvavan.service.name.corename.DataCallBack;

/**
 * The collection service answers the saved collection, or null when saving failed.
 */
class CollectDataCallBack implements DataCallBack {
    final NameAnalysisActivity activity;

    CollectDataCallBack(NameAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void get(Object obj) {
        // A late answer does not update a screen that is already closing.
        if (activity.isFinishing()) {
            return;
        }
        // Any answer other than an ApiResultCollectionBean, null included, counts as failure.
        activity.onCollected(obj instanceof ApiResultCollectionBean);
    }
}
