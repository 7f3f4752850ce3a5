/*
 * Receives the pay list from PayManager and passes a filtered copy to the name list adapter; the
 * incoming bean is left unchanged.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.repository.singleton.PayManager;
import com.talvavan.lib.base.name.bean.ApiPayListBean;

import java.util.ArrayList;
import java.util.List;

class NameListPayListCallback implements PayManager.CallBack {
    final NameListNameFragment fragment;

    NameListPayListCallback(NameListNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Success(ApiPayListBean apiPayListBean) {
        ApiPayListBean bean1 = new ApiPayListBean();
        List<ApiPayListBean.DataBean> dataBeans = new ArrayList<>();
        // When limitNamesSize is 0, items whose code is xiaojiming are dropped. For any other
        // value every item is kept. Either way the original order is preserved.
        for (ApiPayListBean.DataBean bean : apiPayListBean.getData()) {
            if (fragment.limitNamesSize == 0) {
                if (!bean.getCode().equals("xiaojiming")) {
                    dataBeans.add(bean);
                }
            } else {
                dataBeans.add(bean);
            }
        }
        bean1.setData(dataBeans);
        fragment.adapter.addPayList(bean1);
    }

}
