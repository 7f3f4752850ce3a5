/*
 * Handles the reply to a profile edit the same way a profile fetch is handled: parse the response,
 * save the raw and parsed data through the login message handler, then pass the parsed user on.
 * Unlike GetUserInfoCallback, its error path uses the ToastHelper singleton with a fixed
 * network-failure message. It also never calls the callback with null, so the receiver hears
 * nothing on failure.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.LoginJsonParser;

import oms.mmc.util.DebugConfig;

class ModifyUserInfoCallback extends HttpResponseCallback<String> {
    final LoginUIHelper.IGetUserData callback;
    final Context context;
    final LoginUIHelper helper;

    ModifyUserInfoCallback(LoginUIHelper helper, Context context, LoginUIHelper.IGetUserData cb) {
        this.helper = helper;
        this.context = context;
        callback = cb;
    }

    @Override
    public void onSuccess(String result) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        TalvavanUserInFo userInfo = LoginJsonParser.parseUserInfo(result);
        if (DebugConfig.enabled)
            DebugConfig.log("login_request_tag",
                    "modifiedUserInfo=============>" + userInfo.toString());

        // The save runs before notifying, so the updated profile is already stored when the
        // receiver runs.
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
        ToastHelper.getInstance().showToast(context,
                R.string.talvavan_login_hint_net_fail);
    }
}
