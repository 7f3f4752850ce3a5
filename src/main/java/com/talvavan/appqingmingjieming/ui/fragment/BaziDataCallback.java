/*
 * Receives the result of a data request and, when it is an ApiXiyongshenBean, hands the same bean
 * to both the bazi chart adapter and the xiyongshen adapter of the owning BabyPayFragment, then
 * keeps the bean's data on the fragment.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.lib.base.name.bean.ApiXiyongshenBean;
import com.talvavan.service.name.corename.DataCallBack;

class BaziDataCallback implements DataCallBack {
    final BabyPayFragment fragment;

    BaziDataCallback(BabyPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void get(Object o) {
        // Any other object, including null, is ignored, so the adapters and xiyongshenData keep
        // their previous values.
        if (o instanceof ApiXiyongshenBean) {
            fragment.bazipaipangAdapter.bindBean((ApiXiyongshenBean) o);
            fragment.xiyongshenAdapter.bindBean((ApiXiyongshenBean) o);
            fragment.xiyongshenData = ((ApiXiyongshenBean) o).getData();
        }
    }
}
