/*
 * Receives the payment channel list and sets the fragment's list area to a state: 2 when the
 * result or its list is null or empty, and 4 once the channels have been handed to initChannels.
 */
package com.talvavan.pay;

import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.ResultModel;

class ChannelListCallback implements OnDataCallBack<ResultModel<PayChannelModel>> {

    final PayFragment fragment;

    ChannelListCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(ResultModel<PayChannelModel> resultModel) {
        if (!fragment.isAdded()) {
            return;
        }

        PayFragment target;
        int state;
        if (resultModel == null || resultModel.getList() == null || resultModel.getList().isEmpty()) {
            target = fragment;
            state = 2;
        } else {
            fragment.initChannels(resultModel.getList());

            target = fragment;
            state = 4;
        }

        target.showListState(state);
    }

}
