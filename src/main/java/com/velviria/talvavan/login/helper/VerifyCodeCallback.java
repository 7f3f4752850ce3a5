/*
 * Handles the reply to a verification-code request for one phone number. When the context is
 * valid, it hides the helper's progress indicator and parses a VerifyModel. A missing model shows
 * a failure toast. A model with a non-empty message makes the helper request a code again for the
 * same phone and receiver, and an empty message tells the receiver that the code was sent. HTTP
 * errors show their own message.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.http.LoginJsonParser;
import com.velviria.talvavan.login.http.VerifyModel;

import oms.mmc.util.DebugConfig;

class VerifyCodeCallback extends HttpResponseCallback<String> {
    final LoginUIHelper helper;
    final Context context;
    final ToastHelper loginCallback;
    final String phone;
    final LoginUIHelper.IReceiveNet receiveNet;

    VerifyCodeCallback(LoginUIHelper helper, Context context, ToastHelper loginCallback, String phone, LoginUIHelper.IReceiveNet receiveNet) {
        this.helper = helper;
        this.context = context;
        this.loginCallback = loginCallback;
        this.phone = phone;
        this.receiveNet = receiveNet;
    }

    @Override
    public void onSuccess(String jsonStr) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        VerifyModel model = LoginJsonParser.parseVerifyModel(jsonStr);
        // A null model means the reply could not be parsed, and the receiver is not notified.
        if (model == null) {
            loginCallback.showToast(context, R.string.talvavan_login_hint_get_verify_fail);
            return;
        }
        if (DebugConfig.DEBUG) {
            DebugConfig.log("login_request_tag", "reqVerifyCode=============>" + model.toString());
        }
        // A non-empty msg starts a new requestVerifyCode with the same phone and receiveNet, so
        // hasSendCode is not called for this reply.
        if (!TextUtils.isEmpty(model.getMsg())) {
            helper.requestVerifyCode(context, phone, receiveNet);
        } else {
            // receiveNet may be null; in that case a successful send has no visible effect beyond
            // the dismissed progress indicator.
            if (receiveNet != null) {
                receiveNet.hasSendCode();
            }
        }
    }

    @Override
    public void onError(HttpError error) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        loginCallback.showToast(context, error.getErrorMsg());
        if (DebugConfig.DEBUG) {
            DebugConfig.log("login_request_tag", "reqVerifyCode=============>error:" + error.getErrorMsg());
        }
    }
}
