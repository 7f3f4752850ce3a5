/*
 * Receives the pay-channel config for the checkout screen and hands its channel list to
 * NameXiNaoActivity.initPayWays; nothing else is done with the result.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.ResultModel;

/**
 * 收银页的支付配置：本应用可用的支付方式，有则列出
 */
class PayConfigCallBack implements OnDataCallBack<ResultModel<PayChannelModel>> {
    /**
     * Held for the whole request, so the activity stays referenced until this callback runs.
     */
    final NameXiNaoActivity activity;

    PayConfigCallBack(NameXiNaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(ResultModel<PayChannelModel> resultModel) {
        // A null result or an empty list leaves the screen without pay ways.
        if (resultModel != null && resultModel.getList() != null && !resultModel.getList().isEmpty()) {
            activity.initPayWays(resultModel.getList());
        }
    }
}
