/*
 * First step of fetching a captcha. The string reply is passed to LoginApi.requestCaptcha, whose
 * image bytes go to a new PicVerifyCodeCallback built on this object. A progress dialog is shown
 * before that second request and dismissed by PicVerifyCodeCallback. No onError is declared here,
 * so errors in this first step are left to the base class.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.http.LoginApi;

class SendPicVerifyCallback extends HttpResponseCallback<String> {
    final String account;
    final LoginUIHelper.IReceiveNet receiver;
    final Context context;
    final ToastHelper errorHandler;
    final LoginUIHelper helper;

    SendPicVerifyCallback(LoginUIHelper helper, Context context, LoginUIHelper.IReceiveNet cb, String account, ToastHelper errorHandler) {
        this.helper = helper;
        this.context = context;
        receiver = cb;
        this.account = account;
        this.errorHandler = errorHandler;
    }

    @Override
    public void onSuccess(String result) {
        if (LoginUIHelper.isContextInvalid(this.context)) {
            return;
        }
        this.helper.showProgress(this.context);
        LoginApi.requestCaptcha(this.context, result, new PicVerifyCodeCallback(this, result));
    }
}
