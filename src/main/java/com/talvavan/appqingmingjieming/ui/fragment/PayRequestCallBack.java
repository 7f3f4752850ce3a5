package com.talvavan.appqingmingjieming.ui.fragment;

import android.text.TextUtils;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.model.PayChannelModel;
import com.umeng.analytics.MobclickAgent;

/**
 * Hands the pay request string to the client that matches the chosen channel's mark.
 */
class PayRequestCallBack implements OnDataCallBack<String> {
    final PayChannelModel channelModel;
    final NamePayFragment fragment;
    final PayLoadingDialog loadingDialog;

    PayRequestCallBack(NamePayFragment namePayFragment, PayChannelModel payChannelModel, PayLoadingDialog payLoadingDialog) {
        this.fragment = namePayFragment;
        this.channelModel = payChannelModel;
        this.loadingDialog = payLoadingDialog;
    }

    @Override
    public void onCallBack(String payRequest) {
        // Nothing is done once the fragment is detached.
        if (this.fragment.isAdded()) {
            String channelMark = this.channelModel.getMark();
            this.loadingDialog.dismiss();
            // A null or empty request is shown as a network error, and no event is recorded.
            if (TextUtils.isEmpty(payRequest)) {
                PayToast.showToast(this.fragment.getActivity(), R.string.pay_net_error);
                return;
            }
            MobclickAgent.onEvent(this.fragment.getActivity(), "付费请求数");
            // An unknown mark does nothing after the event is recorded.
            if ("alipay_app".equals(channelMark)) {
                this.fragment.payManager.payByAlipayApp(this.fragment.getActivity(), payRequest, this.fragment);
            } else if ("wechat_app".equals(channelMark)) {
                // Every channel except alipay_app sets restarted before handing off the request.
                this.fragment.restarted = true;
                this.fragment.payManager.payByWechatApp(this.fragment.getActivity(), payRequest, this.fragment);
            } else if ("wechat_h5".equals(channelMark)) {
                this.fragment.restarted = true;
                this.fragment.payManager.payByWechatH5(this.fragment.getActivity(), payRequest, this.fragment);
            } else if ("alipay_wap".equals(channelMark)) {
                this.fragment.restarted = true;
                this.fragment.payManager.payByAlipayWap(this.fragment.getActivity(), payRequest, this.fragment);
            }
        }
    }
}
