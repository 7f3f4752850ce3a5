/*
 * Receives the payment channel list for NamePayFragment2 and either shows the channels and sets
 * list state 4, or sets list state 2 when nothing usable came back.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.ResultModel;

class PayChannelCallback2 implements OnDataCallBack<ResultModel<PayChannelModel>> {
    final NamePayFragment2 owner;

    PayChannelCallback2(NamePayFragment2 namePayFragment2) {
        this.owner = namePayFragment2;
    }

    @Override
    public void onCallBack(ResultModel<PayChannelModel> payChannelModelResultModel) {
        // Results that arrive after the fragment is detached are dropped, so no state is set on a
        // fragment that is gone.
        if (!owner.isAdded()) {
            return;
        }
        // A null result, a null list and an empty list all lead to state 2.
        if (payChannelModelResultModel != null && payChannelModelResultModel.getList() != null && !payChannelModelResultModel.getList().isEmpty()) {
            owner.showPayChannels(payChannelModelResultModel.getList());
            owner.showPayListState(4);
        } else {
            owner.showPayListState(2);
        }
    }
}
