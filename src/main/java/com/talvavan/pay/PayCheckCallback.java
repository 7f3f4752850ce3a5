/*
 * Handles the server's reply to a payment pre-check. On code 200 or 201 it commits the pending
 * coupon id and starts payment with the selected channel; otherwise it shows a network error
 * toast.
 */
package com.talvavan.pay;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayCheckCallback implements OnDataCallBack<String> {

    final PayFragment fragment;
    final PayLoadingDialog dialog;

    PayCheckCallback(PayFragment fragment, PayLoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCallBack(String string) {
        if (!fragment.isAdded()) {
            return;
        }

        dialog.dismiss();
        boolean successStatus = false;
        if (!TextUtils.isEmpty(string)) {

            try {
                // Malformed JSON, or a missing or non-integer code, throws JSONException and
                // leaves the check failed.
                JSONObject object = new JSONObject(string);
                int code = object.getInt("code");
                if (code == 200 || code == 201) {
                    successStatus = true;
                    fragment.lastCouponId = fragment.pendingCouponId;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (successStatus) {
            try {
                // Any exception here, including a selectedIndex outside channels, is dropped
                // without a toast.
                fragment.startPayment(fragment.channels.get(fragment.selectedIndex));
            } catch (Exception e) {
            }

        } else {
            PayToast.showToast(fragment.getActivity(), R.string.pay_net_error);
        }
    }

}
