/*
 * Runs after a saved name's deletion is confirmed. It removes the bean from the collection
 * database, drops it from the collection fragment when that fragment exists, then shows a success
 * toast and logs an analytics event.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.repository.db.control.CollectionDbControl;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.service.name.corename.DataCallBack;

import oms.mmc.tools.UmengUtils;

class NameDeleteCallback implements DataCallBack {
    final NameMainActivity activity;
    final NameBean nameBean;

    NameDeleteCallback(NameMainActivity nameMainActivity, NameBean bean) {
        activity = nameMainActivity;
        nameBean = bean;
    }

    @Override
    public void get(Object o) {
        CollectionDbControl.getInstance().removeCollection(nameBean);
        // collectionFragment may be null, in which case only the database entry is removed.
        if (activity.collectionFragment != null)
            activity.collectionFragment.removeName(nameBean);
        Toast.makeText(activity.getActivity(), R.string.name_delete_success, Toast.LENGTH_SHORT).show();
        UmengUtils.trackEventWithValue(activity.getActivity(), "V100_Collection", "删除姓名");
    }
}
