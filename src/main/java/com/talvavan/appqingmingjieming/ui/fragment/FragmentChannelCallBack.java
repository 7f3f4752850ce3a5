/*
 * Passes a non-empty pay channel list to BabyPayFragment's setupPayChannels and sets the list
 * loading state to 4; a null or empty response sets it to 2.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.ResultModel;

class FragmentChannelCallBack implements OnDataCallBack<ResultModel<PayChannelModel>> {

    final BabyPayFragment owner;

    FragmentChannelCallBack(BabyPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCallBack(ResultModel<PayChannelModel> result) {
        // Skipped entirely while the fragment is detached, so no state is set.
        if (!owner.isAdded()) return;
        // state 4 when channels arrived, 2 when none did
        if (result != null && result.getList() != null && !result.getList().isEmpty()) {
            owner.setupPayChannels(result.getList());
            owner.showPayListLoading(4);
        } else {
            owner.showPayListLoading(2);
        }
    }
}
