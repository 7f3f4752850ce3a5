/*
 * Receives the pay channel list for NamePayPackageDialogFragment. A non-empty list goes to
 * initPayWays and the pay list state is set to 4. A null response or an absent or empty list only
 * sets the state to 2.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.ResultModel;

class PayChannelListCallBack implements OnDataCallBack<ResultModel<PayChannelModel>> {

    final NamePayPackageDialogFragment fragment;

    PayChannelListCallBack(NamePayPackageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(ResultModel<PayChannelModel> payChannelListResultModel) {
        // Returns before touching any views if the fragment is no longer attached to its activity.
        if (!fragment.isAdded()) return;
        // state 4 when channels arrived, 2 when none did
        if (payChannelListResultModel != null &&
                payChannelListResultModel.getList() != null &&
                !payChannelListResultModel.getList().isEmpty()) {
            fragment.initPayWays(payChannelListResultModel.getList());
            fragment.updatePayListState(4);
        } else {
            fragment.updatePayListState(2);
        }
    }
}
