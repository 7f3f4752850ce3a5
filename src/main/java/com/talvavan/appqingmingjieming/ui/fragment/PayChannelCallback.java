/*
 * Receives the pay channel list for a NamePayFragment. Nothing happens once the fragment is
 * detached; a non-empty list is installed and the list state set to 4, while a null result, null
 * list or empty list sets state 2.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.ResultModel;

class PayChannelCallback implements OnDataCallBack<ResultModel<PayChannelModel>> {
    final NamePayFragment fragment;

    PayChannelCallback(NamePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(ResultModel<PayChannelModel> resultModel) {
        if (!fragment.isAdded()) return;
        if (resultModel != null && resultModel.getList() != null && !resultModel.getList().isEmpty()) {
            fragment.setupPayChannels(resultModel.getList());
            fragment.showListState(4);
        } else {
            fragment.showListState(2);
        }
    }
}
