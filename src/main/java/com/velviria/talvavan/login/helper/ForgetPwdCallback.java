/*
 * Handles the reply to a forgotten-password request. If the context is still valid, it hides the
 * helper's progress indicator. A status of 1 then clears the stored login data, shows a success
 * toast and finishes the activity; any other status, or an HTTP error, shows a failure toast.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.LoginJsonParser;

import oms.mmc.util.DebugConfig;

class ForgetPwdCallback extends HttpResponseCallback<String> {
    final LoginUIHelper helper;
    final Context context;
    final ToastHelper loginCallback;

    ForgetPwdCallback(LoginUIHelper helper, Context context, ToastHelper loginCallback) {
        this.helper = helper;
        this.context = context;
        this.loginCallback = loginCallback;
    }

    @Override
    public void onSuccess(String jsonStr) {
        // When the context is no longer valid, the callback does nothing at all, so the progress
        // indicator is left as it is.
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        int status = LoginJsonParser.parseStatus(jsonStr);
        // Only a parsed status of exactly 1 counts as success. Every other value gets the generic
        // network-failure toast, and the stored data is kept.
        if (status != 1) {
            loginCallback.showToast(context, R.string.talvavan_login_hint_net_fail);
            return;
        }
        if (DebugConfig.DEBUG) {
            DebugConfig.log("login_request_tag", "forget=============>status:" + status);
        }

        // 清除登录数据
        LoginMsgHandler.getInstance().clearLoginData(context);
        loginCallback.showToast(context, R.string.talvavan_login_hint_forgot_succ);
        // Login data is cleared before the activity is finished, so it is already gone once the
        // activity closes.
        helper.finishActivity(context);
    }

    @Override
    public void onError(HttpError error) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        loginCallback.showToast(context, error.getErrorMsg());
        if (DebugConfig.DEBUG) {
            DebugConfig.log("login_request_tag", "forget=============>error:" + error.getErrorMsg());
        }
    }
}
