/*
 * Receives the server reply to the phone-binding request that PhoneBindFragment sends. It hides
 * the progress dialog, then either reports a failure or shows success and hands the parsed phone
 * back through returnResult.
 */
package com.velviria.talvavan.login.account;

import android.text.TextUtils;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.LoginJsonParser;

class BindPhoneCallback extends HttpResponseCallback<String> {
    final PhoneBindFragment fragment;

    BindPhoneCallback(PhoneBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String data) {
        this.fragment.uiHelper.dismissProgress();
        String phone = LoginJsonParser.parsePhone(data);
        // A reply that parses to an empty or null phone is reported as a network failure, and
        // returnResult is not called, so the screen stays open for another try.
        if (TextUtils.isEmpty(phone)) {
            this.fragment.toastHelper.showToast(this.fragment.getActivity(), R.string.talvavan_login_hint_net_fail);
        } else {
            this.fragment.toastHelper.showToast(this.fragment.getActivity(), R.string.talvavan_login_hint_binding_succ);
            this.fragment.returnResult(phone);
        }
    }

    @Override
    public void onError(HttpError e) {
        this.fragment.uiHelper.dismissProgress();
        this.fragment.toastHelper.showToast(this.fragment.getActivity(), R.string.talvavan_login_hint_net_fail);
    }
}
