/*
 * Receives the pay request string for one chosen channel and hands it to the fragment's payManager
 * by channel mark. alipay_app uses an order string, wechat_app the Wx app, wechat_h5 a charge url
 * and alipay_wap the web browser. An empty result only shows a network error toast.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.text.TextUtils;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayChannelModel;
import com.umeng.analytics.MobclickAgent;

class PayRequestCallBack implements OnDataCallBack<String> {

    final NamePayPackageDialogFragment fragment;

    final PayChannelModel payModel;

    final PayLoadingDialog dialog;

    PayRequestCallBack(NamePayPackageDialogFragment fragment, PayChannelModel payModel, PayLoadingDialog dialog) {
        this.fragment = fragment;
        this.payModel = payModel;
        this.dialog = dialog;
    }

    @Override
    public void onCallBack(String result) {
        if (!fragment.isAdded()) return;
        // The mark comes from the channel given when this callback was made, not from the
        // fragment's current selection.
        String payMark = payModel.getMark();
        dialog.dismiss();
        if (TextUtils.isEmpty(result)) {
            PayToast.showToast(fragment.getActivity(), R.string.pay_net_error);
        } else {
            MobclickAgent.onEvent(fragment.getActivity(), "付费请求数");
            if ("alipay_app".equals(payMark)) {
                fragment.payManager.payWithOrderString(fragment.getActivity(), result, fragment);
            } else if ("wechat_app".equals(payMark)) {
                // Every mark but alipay_app sets needRefresh on the fragment before starting
                // payment.
                fragment.needRefresh = true;
                fragment.payManager.payWithWxApp(fragment.getActivity(), result,fragment);
            } else if ("wechat_h5".equals(payMark)) {
                fragment.needRefresh = true;
                fragment.payManager.payWithChargeUrl(fragment.getActivity(),result,fragment);
            } else if ("alipay_wap".equals(payMark)) {
                fragment.needRefresh = true;
                fragment.payManager.payInWebBrowser(fragment.getActivity(),result,fragment);
            }

            // Logged after any non-empty result, including a mark that matches none of the four
            // channels and starts no payment.
            MobclickAgent.onEvent(fragment.getActivity(), "V100_taocanxinao", "taocan_zhifu");
        }
    }
}
