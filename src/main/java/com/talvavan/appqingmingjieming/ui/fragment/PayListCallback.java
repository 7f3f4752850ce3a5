/*
 * On a successful pay-list fetch for NameMainGuidePayFragment, it passes the list to the adapter.
 * It then re-reads baseArchive from the archive database by the user case's archive id and calls
 * hideBaziButton with the refreshed archive already in place.
 */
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
        fragment.adapter.setData(result);
        // 刷新baseArchiveBean
        fragment.baseArchive = fragment.archiveDbController.convertToArchive(
                fragment.archiveDbController.findContact(fragment.userCase.getArchiveId()));
        fragment.hideBaziButton();
    }
}
