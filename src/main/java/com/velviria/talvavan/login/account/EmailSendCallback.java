/*
 * Handles the reset e-mail request result. On true it shows a long success toast and schedules the
 * screen to close; on false nothing visible happens.
 */
package com.velviria.talvavan.login.account;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;

class EmailSendCallback extends HttpResponseCallback<Boolean> {
    final ForgetEmailFragment fragment;

    EmailSendCallback(ForgetEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean data) {
        if (data) {
            ToastHelper.getInstance().showLongToast(fragment.getActivity(), R.string.talvavan_login_msg_send_email_find_mail_success);
            fragment.finishDelayed();
        }
    }
}
