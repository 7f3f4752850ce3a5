/*
 * Handles the server reply sent before paying through a channel. The JSON reply is parsed; a code
 * of 200 or 201 records the current coupon as lastCouponId and starts payment with the channel at
 * the activity's selectedPos. Any other outcome shows a network error toast.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.text.TextUtils;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.R;
import com.talvavan.pay.model.PayChannelModel;

import org.json.JSONException;
import org.json.JSONObject;

class PayChannelCallBack implements OnDataCallBack<String> {
        final PayLoadingDialog dialog;

        final NameXiNaoActivity activity;

        PayChannelCallBack(NameXiNaoActivity activity, PayLoadingDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onCallBack(String s) {
            // The loading dialog closes first, whatever the reply turns out to be.
            dialog.dismiss();
            boolean flag = false;
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    // For example, {"code":201} proceeds, while {"code":500}, an empty string,
                    // malformed JSON or a reply without a code all lead to the toast.
                    if (code == 200 || code == 201) {
                        // lastCouponId changes only on an accepted reply, so it holds the coupon
                        // of the last accepted attempt.
                        activity.lastCouponId = activity.couponId;
                        flag = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (flag) {
                try {
                    // Exceptions from this lookup or from starting payment, such as selectedPos
                    // falling outside payChannels, are caught and dropped, so neither payment nor
                    // the toast follows.
                    PayChannelModel channelModel = activity.payChannels.get(activity.selectedPos);
                    activity.startPayByChannel(channelModel);
                } catch (Exception e) {
                }
            } else {
                PayToast.showToast(activity.getActivity(), R.string.pay_net_error);
            }
        }
    }
