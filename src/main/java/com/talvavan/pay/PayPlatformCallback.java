/*
 * Takes the platform payload for the chosen channel and passes it, with the fragment as listener,
 * to the pay manager method that matches the channel mark. An empty payload shows a network error
 * toast instead.
 */
package com.talvavan.pay;

import android.text.TextUtils;

import com.talvavan.pay.model.PayChannelModel;

class PayPlatformCallback implements OnDataCallBack<String> {

    final PayFragment fragment;
    final PayChannelModel channel;
    final PayLoadingDialog dialog;

    PayPlatformCallback(PayFragment fragment, PayChannelModel channel, PayLoadingDialog dialog) {
        this.fragment = fragment;
        this.channel = channel;
        this.dialog = dialog;
    }

    @Override
    public void onCallBack(String string) {
        if (!fragment.isAdded()) {
            return;
        }

        String mark = channel.getMark();

        dialog.dismiss();
        if (TextUtils.isEmpty(string)) {
            PayToast.showToast(fragment.getActivity(), R.string.pay_net_error);
        } else {
            // An unmatched mark only closes the loading dialog.
            if ("alipay_app".equals(mark)) {
                fragment.payManager.payWithOrderString(fragment.getActivity(), string, fragment);
            } else if ("wechat_app".equals(mark)) {
                // Every matched mark except alipay_app sets needRefresh before handing off to the
                // pay manager.
                fragment.needRefresh = true;
                fragment.payManager.payWithWxApp(fragment.getActivity(), string, fragment);
            } else if ("wechat_h5".equals(mark)) {
                fragment.needRefresh = true;
                fragment.payManager.payWithChargeUrl(fragment.getActivity(), string, fragment);
            } else if ("alipay_wap".equals(mark)) {
                fragment.needRefresh = true;
                fragment.payManager.payInWebBrowser(fragment.getActivity(), string, fragment);
            }
        }
    }

}
