/*
 * Turns the reply to a UUID request into a plain uuid string for the wrapped HttpListener. While
 * the context is valid, it first hides the helper's progress indicator. A reply with no parsable
 * uuid, or an HTTP error, ends with a toast; only a non-empty uuid is passed on.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.base.http.HttpListener;
import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.http.LoginJsonParser;

import oms.mmc.util.DebugConfig;

class UuidCallback extends HttpResponseCallback<String> {
    final LoginUIHelper helper;
    final Context context;
    final ToastHelper loginCallback;
    final HttpListener listener;

    UuidCallback(LoginUIHelper helper, Context context, ToastHelper loginCallback, HttpListener listener) {
        this.helper = helper;
        this.context = context;
        this.loginCallback = loginCallback;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String xml) {
        // Returning here leaves the progress indicator, the toasts and the listener untouched.
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        String uuid = LoginJsonParser.parseUuid(xml);
        // A null or empty result from parseUuid counts as a failed request.
        if (TextUtils.isEmpty(uuid)) {
            loginCallback.showToast(context, R.string.talvavan_login_hint_net_fail);
            return;
        }
        if (DebugConfig.DEBUG) {
            DebugConfig.log("login_request_tag", "reqUUID=============>" + uuid);
        }

        // The listener is called directly on this callback's thread and must be non-null here.
        listener.onSuccess(uuid);
    }

    @Override
    public void onError(HttpError error) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        loginCallback.showToast(context, error.getErrorMsg());
        if (DebugConfig.DEBUG) {
            DebugConfig.log("login_request_tag", "reqUUID=============>error:" + error.getErrorMsg());
        }
    }
}
