/*
 * Gates a following request step. A true result forwards true to the wrapped next callback's
 * onSuccess, a false result shows a registration-failure toast, and a request error shows the
 * network-failure toast. Progress is dismissed before forwarding, so the next callback runs with
 * no dialog unless it opens one itself.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;

class RegisterCheckCallback extends HttpResponseCallback<Boolean> {
    /**
     * This is a raw type, so passing true to its onSuccess is not type-checked; the next callback
     * must accept a Boolean.
     */
    final HttpResponseCallback nextCallback;
    final Context context;
    final ToastHelper listener;
    final LoginUIHelper helper;

    RegisterCheckCallback(LoginUIHelper helper, Context context, HttpResponseCallback nextCb, ToastHelper listener) {
        this.helper = helper;
        this.context = context;
        nextCallback = nextCb;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        if (result) {
            nextCallback.onSuccess(true);
        } else {
            listener.showToast(context, R.string.talvavan_login_hint_register_fail4);
        }
    }

    @Override
    public void onError(HttpError error) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        listener.showToast(context, R.string.talvavan_login_hint_net_fail);
    }
}
