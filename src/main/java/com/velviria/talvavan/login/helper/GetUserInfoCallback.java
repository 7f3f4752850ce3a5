/*
 * Receives the user-profile response and parses it. It stores both the raw text and the parsed
 * object through the login message handler singleton, then passes the parsed user to the caller.
 * On failure the caller gets null after the error toast, so a receiver such as
 * LoginSuccessReceiver treats that as a failed login. Both paths return early when the context is
 * invalid; otherwise they close the helper's progress dialog first.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.LoginJsonParser;

import oms.mmc.util.DebugConfig;

class GetUserInfoCallback extends HttpResponseCallback<String> {
    final LoginUIHelper.IGetUserData callback;
    final Context context;
    final LoginUIHelper helper;
    final ToastHelper listener;

    GetUserInfoCallback(LoginUIHelper helper, Context context, LoginUIHelper.IGetUserData cb, ToastHelper listener) {
        this.helper = helper;
        this.context = context;
        callback = cb;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        TalvavanUserInFo userInfo = LoginJsonParser.parseUserInfo(result);
        if (DebugConfig.enabled)
            DebugConfig.log("login_request_tag", "getUserInFo=============>" + userInfo.toString());

        // The save runs before the callback, so the stored profile is already in place when the
        // receiver acts on it.
        LoginMsgHandler.getInstance().saveUserInfo(context, result, userInfo);
        if (null != callback)
            callback.onReceivedUserInFo(userInfo);

    }

    @Override
    public void onError(HttpError error) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        listener.showToast(context, error.getMessage());
        if (null != callback)
            callback.onReceivedUserInFo(null);
        if (DebugConfig.enabled)
            DebugConfig.log("login_request_tag",
                    "getUserInFo=============>error:" + error.getMessage());
    }
}
