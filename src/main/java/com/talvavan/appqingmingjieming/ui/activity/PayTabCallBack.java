/*
 * On a successful pay-tab fetch, stores the returned ApiPayTab on the analysis activity before
 * calling initTabs, so tab setup reads the new value.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.appqingmingjieming.repository.singleton.PayManager;
import com.talvavan.lib.base.name.bean.ApiPayTab;

class PayTabCallBack implements PayManager.CallBack2 {
    final NameAnalysisActivity activity;

    PayTabCallBack(NameAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Success(ApiPayTab pt) {
        activity.payTab = pt;
        activity.initTabs();
    }
}
