/*
 * Callback for the remote bazi chart request: it stores the result in the static
 * BaZiMainActivity.paiPanBean, or null on failure, and then runs calculateLocally.
 */
package oms.mmc.app.eightcharacters.activity;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import mmc.sdk.SuanFaApi;
import mmc.sdk.apiBean.BaZiPaiPanBean;

class BaziCalcCallback implements SuanFaApi.ApiResult<BaZiPaiPanBean> {
    final UpdatePersonActivity activity;
    final ContactWrapper wrapper;

    BaziCalcCallback(UpdatePersonActivity activity, ContactWrapper wrapper) {
        this.activity = activity;
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess(final BaZiPaiPanBean bazi) {
        BaZiMainActivity.paiPanBean = bazi;
        activity.calculateLocally(wrapper);
    }

    @Override
    public void onFail(String msg) {
        // Clearing drops any chart left from an earlier call, and calculateLocally still runs for
        // the same contact.
        BaZiMainActivity.paiPanBean = null;
        activity.calculateLocally(wrapper);
    }
}
