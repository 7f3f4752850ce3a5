package com.talvavan.appqingmingjieming.ui.fragment;

import android.text.TextUtils;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.model.PayChannelModel;
import com.umeng.analytics.MobclickAgent;

/**
 * Turns the charge string from the server into a payment launch on the chosen channel. An empty
 * string counts as a network error.
 */
class PayRequestCallback implements OnDataCallBack<String> {
    final NamePayFragment2 fragment;
    final PayChannelModel channel;
    final PayLoadingDialog dialog;

    PayRequestCallback(NamePayFragment2 namePayFragment, PayChannelModel payChannelModel,
            PayLoadingDialog payLoadingDialog) {
        fragment = namePayFragment;
        channel = payChannelModel;
        dialog = payLoadingDialog;
    }

    @Override public void onCallBack(String s) {
        if (!fragment.isAdded()) return;
        String channelName = channel.getMark();
        dialog.dismiss();
        if (TextUtils.isEmpty(s)) {
            PayToast.showToast(fragment.getActivity(), R.string.pay_net_error);
        } else {
            MobclickAgent.onEvent(fragment.getActivity(), "付费请求数");
            // Only the WeChat and wap channels set pendingQuery; alipay_app does not. An unknown
            // mark launches nothing after the dialog closes.
            if ("alipay_app".equals(channelName)) {
                fragment.payManager.payWithOrderString(fragment.getActivity(), s, fragment);
            } else if ("wechat_app".equals(channelName)) {
                fragment.pendingQuery = true;
                fragment.payManager.payWithWxApp(fragment.getActivity(), s, fragment);
            } else if ("wechat_h5".equals(channelName)) {
                fragment.pendingQuery = true;
                fragment.payManager.payWithChargeUrl(fragment.getActivity(), s, fragment);
            } else if ("alipay_wap".equals(channelName)) {
                fragment.pendingQuery = true;
                fragment.payManager.payInWebBrowser(fragment.getActivity(), s, fragment);
            }
        }
    }
}
