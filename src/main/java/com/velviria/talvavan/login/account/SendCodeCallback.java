/*
 * Handles the captcha id fetched before an SMS code is sent. For type 1 it requests the code right
 * away. For other types it first asks whether the phone is registered and lets RegistStateCallback
 * decide. An empty reply ends the flow with no feedback.
 */
package com.velviria.talvavan.login.account;

import android.text.TextUtils;

import com.velviria.base.http.HttpResponseCallback;

class SendCodeCallback extends HttpResponseCallback<String> {
    final PhoneLoginBaseFragment fragment;
    final int type;

    SendCodeCallback(PhoneLoginBaseFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onSuccess(String data) {
        if (!TextUtils.isEmpty(data)) {
            if (type == 1) { // 快速登陆的时候。就不检测直接发送
                fragment.uiHelper.requestRegisterCode(fragment.getActivity(),
                        null,
                        null,
                        data,
                        fragment.getFullPhone(),
                        fragment.isChinaArea(),
                        fragment);
            } else {
                fragment.uiHelper.checkRegistState(fragment.getActivity(), data, fragment.getFullPhone(), new RegistStateCallback(this, data));
            }
        }
    }
}
