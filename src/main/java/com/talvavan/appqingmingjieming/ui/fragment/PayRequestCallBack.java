/*
 * Receives the pay request string for an order and starts the matching payment. After closing the
 * loading dialog, it shows a network error toast for an empty request. Otherwise it picks one of
 * four payManager calls by the channel mark, passing the fragment as the result listener.
 */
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
 * Serves NamePayFragment and NamePayFragment2: the one it was made for is set, the other is null.
 */
class PayRequestCallBack implements OnDataCallBack<String> {
    /**
     * The chosen channel; only its mark is read, and only when the response arrives.
     */
    final PayChannelModel channelModel;
    final NamePayFragment fragment;
    final PayLoadingDialog loadingDialog;
    final NamePayFragment2 fragment2;

    PayRequestCallBack(NamePayFragment namePayFragment, PayChannelModel payChannelModel, PayLoadingDialog payLoadingDialog) {
        this.fragment = namePayFragment;
        this.channelModel = payChannelModel;
        this.loadingDialog = payLoadingDialog;
        this.fragment2 = null;
    }

    PayRequestCallBack(NamePayFragment2 namePayFragment, PayChannelModel payChannelModel,
            PayLoadingDialog payLoadingDialog) {
        fragment2 = namePayFragment;
        channelModel = payChannelModel;
        loadingDialog = payLoadingDialog;
        this.fragment = null;
    }

    @Override
    public void onCallBack(String payRequest) {
        // fragment2 is set only by the NamePayFragment2 constructor, so it decides which of the
        // two parallel paths runs.
        if (fragment2 != null) {
            onPayRequest2(payRequest);
            return;
        }
        // A response for a removed fragment is dropped, and the loading dialog is not touched.
        if (this.fragment.isAdded()) {
            String channelMark = this.channelModel.getMark();
            this.loadingDialog.dismiss();
            // TextUtils.isEmpty treats null and "" alike, so both end in the error toast.
            if (TextUtils.isEmpty(payRequest)) {
                PayToast.showToast(this.fragment.getActivity(), R.string.pay_net_error);
                return;
            }
            MobclickAgent.onEvent(this.fragment.getActivity(), "付费请求数");
            // Marks are compared exactly. A mark that matches none of the four strings starts no
            // payment and shows no message, after the dialog has already closed.
            if ("alipay_app".equals(channelMark)) {
                this.fragment.payManager.payWithOrderString(this.fragment.getActivity(), payRequest, this.fragment);
            } else if ("wechat_app".equals(channelMark)) {
                // The restarted flag is set before the payManager call for the wechat_app,
                // wechat_h5 and alipay_wap channels; the alipay_app branch leaves it as it was.
                this.fragment.restarted = true;
                this.fragment.payManager.payWithWxApp(this.fragment.getActivity(), payRequest, this.fragment);
            } else if ("wechat_h5".equals(channelMark)) {
                this.fragment.restarted = true;
                this.fragment.payManager.payWithChargeUrl(this.fragment.getActivity(), payRequest, this.fragment);
            } else if ("alipay_wap".equals(channelMark)) {
                this.fragment.restarted = true;
                this.fragment.payManager.payInWebBrowser(this.fragment.getActivity(), payRequest, this.fragment);
            }
        }
    }

    /**
     * Mirrors the NamePayFragment path step for step, setting pendingQuery where that path sets
     * restarted.
     */
    private void onPayRequest2(String s) {
        if (!fragment2.isAdded()) return;
        String channelName = channelModel.getMark();
        loadingDialog.dismiss();
        if (TextUtils.isEmpty(s)) {
            PayToast.showToast(fragment2.getActivity(), R.string.pay_net_error);
        } else {
            MobclickAgent.onEvent(fragment2.getActivity(), "付费请求数");
            if ("alipay_app".equals(channelName)) {
                fragment2.payManager.payWithOrderString(fragment2.getActivity(), s, fragment2);
            } else if ("wechat_app".equals(channelName)) {
                fragment2.pendingQuery = true;
                fragment2.payManager.payWithWxApp(fragment2.getActivity(), s, fragment2);
            } else if ("wechat_h5".equals(channelName)) {
                fragment2.pendingQuery = true;
                fragment2.payManager.payWithChargeUrl(fragment2.getActivity(), s, fragment2);
            } else if ("alipay_wap".equals(channelName)) {
                fragment2.pendingQuery = true;
                fragment2.payManager.payInWebBrowser(fragment2.getActivity(), s, fragment2);
            }
        }
    }
}
