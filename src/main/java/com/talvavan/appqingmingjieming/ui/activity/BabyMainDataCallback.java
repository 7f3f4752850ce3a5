/*
 * Runs once online config data has finished loading, then calls
 * OnlineConfigUtils.getGaofenPriceV470() and discards its return value; the stored activity is
 * never read.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.appqingmingjieming.utils.OnlineConfigUtils;

import oms.mmc.tools.OnlineData;

class BabyMainDataCallback implements OnlineData.OnlineDataCallback {
    final NameBabyMainActivity activity;

    BabyMainDataCallback(NameBabyMainActivity nameBabyMainActivity) {
        activity = nameBabyMainActivity;
    }

    @Override
    public void onFinish() {
        OnlineConfigUtils.getGaofenPriceV470();

    }
}
