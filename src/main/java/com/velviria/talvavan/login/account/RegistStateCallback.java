/*
 * Uses the server's answer on whether the phone is already registered to decide whether to request
 * the SMS code. Types 2 and 4 stop with a toast when the number is registered. Type 3 stops when
 * it is not. Every other case requests the code.
 */
package com.velviria.talvavan.login.account;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.helper.LoginUIHelper;

class RegistStateCallback implements LoginUIHelper.IRegistState {
    final SendCodeCallback callback;
    final String phone;

    RegistStateCallback(SendCodeCallback callback, String phone) {
        this.callback = callback;
        this.phone = phone;
    }

    @Override
    public void hasRegist(boolean has) {
        ToastHelper toastHelper = ToastHelper.getInstance();
        if (callback.type == 2) {
            if (has) {
                toastHelper.showToast(callback.fragment.getActivity(), R.string.talvavan_login_hint_register_fail);
                return;
            }
        } else if (callback.type == 3) {
            if (!has) {
                toastHelper.showToast(callback.fragment.getActivity(), R.string.talvavan_login_hint_register_fail2);
                return;
            }
        } else if (callback.type == 4) {
            if (has) {
                toastHelper.showToast(callback.fragment.getActivity(), R.string.talvavan_login_hint_register_fail3);
                return;
            }
        }

        // The string kept as phone is passed in the slot where PhoneLoginBaseFragment passes
        // picVerifyId. The trace id and captcha are null, and the fragment receives the result.
        callback.fragment.uiHelper.requestRegisterCode(callback.fragment.getActivity(),
                null,
                null,
                phone,
                callback.fragment.getFullPhone(),
                callback.fragment.isChinaArea(),
                callback.fragment);
    }
}
