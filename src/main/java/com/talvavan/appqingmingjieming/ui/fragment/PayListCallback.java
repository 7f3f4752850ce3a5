package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.repository.singleton.PayManager;
import com.talvavan.lib.base.name.bean.ApiPayListBean;

class PayListCallback implements PayManager.CallBack {
    final NameMainGuidePayFragment fragment;

    PayListCallback(NameMainGuidePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Success(ApiPayListBean result) {
        fragment.adapter.setPayList(result);
        // 刷新baseArchiveBean
        fragment.baseArchive = fragment.archiveDbController.toArchiveBean(
                fragment.archiveDbController.findByArchiveId(fragment.userCase.getArchiveId()));
        fragment.hideBaziButton();
    }
}
