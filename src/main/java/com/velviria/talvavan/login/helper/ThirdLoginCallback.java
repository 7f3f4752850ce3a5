/*
 * Handles a third-party login reply. On success it dismisses the progress dialog and passes the
 * response to the helper's loginWithCode, the same path LoginCallback uses but without analytics
 * events. On error it shows the server message. Both paths first return without action if the
 * context is invalid.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.base.ToastHelper;

import oms.mmc.util.DebugConfig;

class ThirdLoginCallback extends HttpResponseCallback<String> {
    final Context context;
    final LoginUIHelper helper;
    final ToastHelper listener;

    ThirdLoginCallback(LoginUIHelper helper, Context context, ToastHelper listener) {
        this.helper = helper;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        helper.loginWithCode(context, result);
    }

    @Override
    public void onError(HttpError error) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        // The toast shows the error's message text as it is, so its wording comes from the HTTP
        // error.
        listener.showToast(context, error.getMessage());
        if (DebugConfig.enabled)
            DebugConfig.log("login_request_tag",
                    "thirdLogin=============>error:" + error.getMessage());
    }
}
