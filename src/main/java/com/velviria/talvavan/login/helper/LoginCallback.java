/*
 * Handles the reply to an account or quick login request. On success it passes the response to the
 * helper's loginWithCode and records two analytics events; on error it shows the server message.
 * The invalid-context check comes first in both paths, so a closed screen gets neither the
 * progress dismissal nor any toast.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.base.ToastHelper;

import oms.mmc.tools.UmengUtils;
import oms.mmc.util.DebugConfig;

class LoginCallback extends HttpResponseCallback<String> {
    final Context context;
    final LoginUIHelper helper;
    final boolean quickLogin;
    final ToastHelper listener;

    LoginCallback(LoginUIHelper helper, Context context, boolean quickLogin, ToastHelper listener) {
        this.helper = helper;
        this.context = context;
        this.quickLogin = quickLogin;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        helper.loginWithCode(context, result);
        // quickLogin picks which of the two labels is sent as the login-way event value; the
        // success event is recorded either way.
        UmengUtils.trackEventWithValue(context, "plug_login_way", quickLogin ? "快捷登录" : "账号登录");
        UmengUtils.trackEvent(context, "plug_login_success");
    }

    @Override
    public void onError(HttpError error) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        listener.showToast(context, error.getMessage());
        if (DebugConfig.enabled)
            DebugConfig.log("login_request_tag", "login=============>error:" + error.getMessage());
    }
}
