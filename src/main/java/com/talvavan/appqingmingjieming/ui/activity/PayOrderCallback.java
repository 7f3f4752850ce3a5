/*
 * Receives the charge string from PayApi.fetchCharge for one channel, closes the loading dialog,
 * and passes the string to the activity's PayClient through the method that matches the channel
 * mark. The activity itself receives the payment result.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.text.TextUtils;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.R;
import com.talvavan.pay.model.PayChannelModel;

class PayOrderCallback implements OnDataCallBack<String> {
    final NameXiNaoActivity activity;
    final PayChannelModel channel;
    final PayLoadingDialog dialog;

    PayOrderCallback(NameXiNaoActivity activity, PayChannelModel channel, PayLoadingDialog dialog) {
        this.activity = activity;
        this.channel = channel;
        this.dialog = dialog;
    }

    @Override
    public void onCallBack(String result) {
        String mark = channel.getMark();
        dialog.dismiss();
        // An empty result is reported as a network error and starts no payment. A mark other than
        // the four handled below is ignored.
        if (TextUtils.isEmpty(result)) {
            PayToast.showToast(activity.getActivity(), R.string.pay_net_error);
        } else {
            if ("alipay_app".equals(mark)) {
                activity.payAgent.payWithOrderString(activity.getActivity(), result, activity);
            } else if ("wechat_app".equals(mark)) {
                // wxPaying is set for the wechat_app, wechat_h5 and alipay_wap channels but not
                // for alipay_app.
                activity.wxPaying = true;
                activity.payAgent.payWithWxApp(activity.getActivity(), result, activity);
            } else if ("wechat_h5".equals(mark)) {
                activity.wxPaying = true;
                activity.payAgent.payWithChargeUrl(activity.getActivity(), result, activity);
            } else if ("alipay_wap".equals(mark)) {
                activity.wxPaying = true;
                activity.payAgent.payInWebBrowser(activity.getActivity(), result, activity);
            }
        }
    }
}
