/*
 * Handles the reply to an account-status request. On success it parses the response into a
 * registered flag and hands that flag to the caller's callback. On error it shows the error
 * message as a toast. Both paths drop the reply if the context is no longer usable; otherwise they
 * first close the progress dialog held by the shared helper.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.http.LoginJsonParser;

import oms.mmc.util.DebugConfig;

class AccountStatusCallback extends HttpResponseCallback<String> {
    final Context context;
    final LoginUIHelper.IRegistState registStateCallback;
    final ToastHelper listener;
    final LoginUIHelper helper;

    AccountStatusCallback(LoginUIHelper helper, Context context, LoginUIHelper.IRegistState cb, ToastHelper listener) {
        this.helper = helper;
        this.context = context;
        registStateCallback = cb;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        // Only the parsed flag is passed on; the raw response is not stored anywhere in this
        // class.
        boolean regist = LoginJsonParser.parseState(result);
        if (DebugConfig.enabled)
            DebugConfig.log("login_request_tag",
                    "reqAccountStatus=============>regist:" + regist);

        // A null callback is allowed; the parsed state then only reaches the debug log, and only
        // when debugging is enabled.
        if (null != registStateCallback)
            registStateCallback.hasRegist(regist);
    }

    @Override
    public void onError(HttpError error) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        listener.showToast(context, error.getMessage());
        if (DebugConfig.enabled)
            DebugConfig.log("login_request_tag",
                    "reqAccountStatus=============>error:" + error.getMessage());
    }
}
