/*
 * Callback for the online config fetch. When the fetch finishes, it rereads the cached main-screen
 * choice on the splash activity.
 */
package com.talvavan.qumingdashi.ui;

import oms.mmc.tools.OnlineData;

class SplashConfigCallback implements OnlineData.OnlineDataCallback {
    SplashConfigCallback(final SplashActivity mainActivity) {
        activity = mainActivity;
    }

    final SplashActivity activity;

    @Override
    public void onFinish() {
        activity.fetchOnlineConfig();
    }
}
