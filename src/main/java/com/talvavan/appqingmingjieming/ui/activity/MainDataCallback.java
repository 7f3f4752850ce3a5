/*
 * When online config data finishes loading, passes the main activity to
 * DaoliangPlugHelper.openDaoliangPlug, so that call waits for the config fetch to complete.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.appqingmingjieming.utils.DaoliangPlugHelper;

import oms.mmc.tools.OnlineData;

class MainDataCallback implements OnlineData.OnlineDataCallback {
    final NameMainActivity activity;

    MainDataCallback(NameMainActivity nameMainActivity) {
        activity = nameMainActivity;
    }

    @Override
    public void onFinish() {
        DaoliangPlugHelper.openDaoliangPlug(activity);
    }
}
