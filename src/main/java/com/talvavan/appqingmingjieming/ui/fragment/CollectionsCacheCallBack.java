/*
 * Replaces the local collection cache with data from an ApiCollectionsAllBean: an empty list
 * clears the database, and a non-empty one clears it and saves the new items.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.repository.db.control.CollectionDbControl;
import com.talvavan.lib.base.name.bean.ApiCollectionsAllBean;
import com.talvavan.service.name.corename.DataCallBack;

import oms.mmc.util.MMCUtil;

class CollectionsCacheCallBack implements DataCallBack {

    final NameMainSettingMenuFragment fragment;

    CollectionsCacheCallBack(NameMainSettingMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void get(Object data) {
        // Nothing is written if the activity is finishing, the data is null or another type, or
        // the bean's list is null, so the old cache stays.
        if (MMCUtil.isFinishing(fragment.getActivity())) return;
        if (data == null) return;
        if (data instanceof ApiCollectionsAllBean) {
            ApiCollectionsAllBean bean = (ApiCollectionsAllBean) data;
            if (bean.getData() != null) {
                if (bean.getData().isEmpty()) {
                    CollectionDbControl.getInstance().clearAll();
                } else {
                    CollectionDbControl.getInstance().clearAll();
                    CollectionDbControl.getInstance().saveBaseCollections(bean.getData());
                }
            }
        }
    }
}
