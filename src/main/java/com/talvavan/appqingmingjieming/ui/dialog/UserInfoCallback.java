/*
 * Receives a paged result of PayOrderModel entries for UpdateUserDialogFragment. It acts only when
 * the activity is valid and the list is non-null. It copies the page counters from the result's
 * meta into the fragment's payType and mode fields and stores the returned list as payOrders.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;

import oms.mmc.util.MMCUtil;

class UserInfoCallback implements OnDataCallBack<ResultModel<PayOrderModel>> {
    final UpdateUserDialogFragment fragment;

    UserInfoCallback(UpdateUserDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(ResultModel<PayOrderModel> model) {
        if (!MMCUtil.isActivityInvalid(this.fragment.getActivity())) {
            if (!(model == null || model.getList() == null)) {
                this.fragment.payType = model.getMeta().getPage().getCurrent();
                this.fragment.mode = model.getMeta().getPage().getTotalPage();
                if (this.fragment.payType == 1) {
                    model.getList().isEmpty();
                }
                if (this.fragment.payType != this.fragment.mode && this.fragment.payType < this.fragment.mode) {
                    this.fragment.payType++;
                }
                this.fragment.payType = this.fragment.payType + 1;
                this.fragment.payOrders = model.getList();
            }
        }
    }
}
