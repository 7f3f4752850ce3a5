/*
 * Receives the result of a SuanFaApi request and stores it in the static
 * BaZiMainActivity.paiPanBean, which all readers of that field share. A failure sets the field to
 * null, which discards any earlier result.
 */
package oms.mmc.app.eightcharacters.activity;

import mmc.sdk.SuanFaApi;
import mmc.sdk.apiBean.BaZiPaiPanBean;

class BaZiResultCallback implements SuanFaApi.ApiResult<BaZiPaiPanBean> {
    final BaZiMainActivity activity;

    BaZiResultCallback(BaZiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaZiPaiPanBean baZiPaiPanBean) {
        BaZiMainActivity.paiPanBean = baZiPaiPanBean;
    }

    @Override
    public void onFail(String msg) {
        BaZiMainActivity.paiPanBean = null;
    }
}
