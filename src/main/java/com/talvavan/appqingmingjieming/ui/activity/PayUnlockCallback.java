/*
 * Maps a finished purchase to a screen refresh on the pay activity. Two known product names are
 * turned into analysis codes for paySuccessByCode. Any other name, null included, since the
 * constant is on the left of equals, is handled as a package purchase. onFail does nothing.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;

class PayUnlockCallback implements NameV3PayHelper.UnlockCallBack {
    final NameDisplayAndPayActivity activity;

    PayUnlockCallback(NameDisplayAndPayActivity nameDisplayAndPayActivity) {
        activity = nameDisplayAndPayActivity;
    }

    @Override
    public void refreshView(String productName) {
        String analysisCode;
        if ("天降吉名".equals(productName)) {
            analysisCode = "tianjiangjiming";
            activity.paySuccessByCode(analysisCode);
        } else if ("预产期_天降吉名".equals(productName)) {
            analysisCode = "qiming_yuchanqi_tianjiang";
            activity.paySuccessByCode(analysisCode);
        } else {

            activity.payPackageSuccess();
        }
    }

    @Override
    public void onFail() {

    }
}
