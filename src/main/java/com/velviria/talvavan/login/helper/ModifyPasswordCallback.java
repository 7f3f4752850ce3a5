/*
 * Handles the password-change reply. Only a parsed status of 1 counts as success, which shows the
 * success toast and closes the activity. Any other status shows the network-failure toast and
 * keeps the screen open. Request errors show the server's message. Both paths skip everything if
 * the context is invalid; otherwise they dismiss the helper's progress dialog first.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.http.LoginJsonParser;

import oms.mmc.util.DebugConfig;

class ModifyPasswordCallback extends HttpResponseCallback<String> {
    final Context context;
    final LoginUIHelper helper;
    final ToastHelper listener;

    ModifyPasswordCallback(LoginUIHelper helper, Context context, ToastHelper listener) {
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
        int status = LoginJsonParser.parseStatus(result);
        // Status 1 is the single success value. A response that parses to 0, 2 or anything else is
        // reported as a network failure, not as a rejected change.
        if (status != 1) {
            this.listener.showToast(context, R.string.talvavan_login_hint_net_fail);
            return;
        }

        if (DebugConfig.enabled)
            DebugConfig
                    .log("login_request_tag", "modified=============>status:" + status);

        listener.showToast(this.context, R.string.talvavan_login_hint_forgot_succ);
        helper.finishActivity(context);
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
                    "getUserInFo=============>error:" + error.getMessage());
    }
}
