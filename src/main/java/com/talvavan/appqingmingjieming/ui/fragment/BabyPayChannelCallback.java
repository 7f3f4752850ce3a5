/*
 * Takes the charge data fetched for one pay channel and hands it to the matching payment method of
 * the fragment's pay client. The fragment itself is passed as the result callback. Empty data
 * shows a network error toast instead. Otherwise the channel's mark selects the Alipay app, WeChat
 * app, WeChat H5 or Alipay web path. Every path except the Alipay app one sets needReload on the
 * fragment first.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.text.TextUtils;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.model.PayChannelModel;
import com.umeng.analytics.MobclickAgent;

class BabyPayChannelCallback implements OnDataCallBack<String> {
    final PayChannelModel channel;
    final PayLoadingDialog dialog;
    final BabyPayFragment fragment;

    BabyPayChannelCallback(BabyPayFragment fragment, PayChannelModel channel, PayLoadingDialog dialog) {
        this.channel = channel;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(String data) {
        // Once the fragment is detached, all work stops here, including dismissing the loading
        // dialog.
        if (!fragment.isAdded()) return;
        String chargeCode = channel.getMark();
        dialog.dismiss();
        if (TextUtils.isEmpty(data)) {
            PayToast.showToast(fragment.getActivity(), R.string.pay_net_error);
        } else {
            MobclickAgent.onEvent(fragment.getActivity(), "付费请求数");
            // A mark that matches none of the four values starts no payment and shows nothing,
            // though the request is still counted above.
            if ("alipay_app".equals(chargeCode)) {
                //调用支付宝
                fragment.payManager.payWithOrderString(fragment.getActivity(), data, fragment);
            } else if ("wechat_app".equals(chargeCode)) {
                //调用微信支付
                fragment.needReload = true;
                fragment.payManager.payWithWxApp(fragment.getActivity(), data, fragment);
            } else if ("wechat_h5".equals(chargeCode)) {
                //微信H5
                fragment.needReload = true;
                fragment.payManager.payWithChargeUrl(fragment.getActivity(), data, fragment);
            } else if ("alipay_wap".equals(chargeCode)) {
                //调用支付宝web h5 支付方式，
                fragment.needReload = true;
                fragment.payManager.payInWebBrowser(fragment.getActivity(), data, fragment);
            }
        }
    }
}
