/*
 * Static checks for login and registration input. Each check returns true when the value passes.
 * Otherwise it shows one toast with the matching string resource through the ToastHelper singleton
 * and returns false. Each method reports only the first failure it finds, so a caller that stops
 * at the first false shows at most one message.
 */
package com.velviria.talvavan.login.validation;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;

public class LoginValidator {

    public static boolean checkPhoneNotEmpty(Context context, String inputPhone) {
        ToastHelper toastHelper = ToastHelper.getInstance();

        // TextUtils.isEmpty treats null and "" alike, so both show the phone prompt.
        if (TextUtils.isEmpty(inputPhone)) {
            int res = R.string.talvavan_login_hint_phone2;
            toastHelper.showToast(context, res);
            return false;
        }
        return true;
    }

    public static boolean checkPasswordMatch(Context context, String password, String confirmPassword) {
        ToastHelper toastHelper = ToastHelper.getInstance();

        int errorTip;
        if (TextUtils.isEmpty(confirmPassword)) {
            errorTip = R.string.talvavan_login_hint_password_4;
        } else {
            // A non-empty confirmation that differs from password fails, and so does any non-empty
            // confirmation when password is null.
            if (confirmPassword.equals(password)) {
                return true;
            }
            errorTip = R.string.talvavan_login_hint_password_10;
        }

        toastHelper.showToast(context, errorTip);
        return false;
    }

    public static boolean checkCodeNotEmpty(Context context, boolean isQuickLogin, String quickCode) {
        ToastHelper toastHelper = ToastHelper.getInstance();

        if (TextUtils.isEmpty(quickCode)) {
            // isQuickLogin chooses which prompt string is shown for an empty code.
            int res = isQuickLogin ? R.string.talvavan_login_hint_quick_number : R.string.talvavan_login_hint_password_1;
            toastHelper.showToast(context, res);
            return false;
        }
        return true;
    }

    public static boolean checkEmailAccount(Context context, String email) {
        ToastHelper toastHelper = ToastHelper.getInstance();

        // 输入邮箱的校验
        boolean illegal = (!TextUtils.isEmpty(email) && !email.contains("@"));
        // Only the presence of '@' is checked: "a@b" passes and "ab" fails. tip stays 0 when the
        // email passes, which is what the tip > 0 test relies on.
        int tip = 0;
        if (TextUtils.isEmpty(email)) {
            tip = R.string.talvavan_login_hint_phone1;
        } else if (illegal) {
            tip = R.string.talvavan_login_hint_phone_13;
        }
        if (tip > 0) {
            toastHelper.showToast(context, tip);
            return false;
        }
        return true;
    }

    public static boolean checkPhoneFormat(Context context, boolean isMainland, String inputPhone) {
        ToastHelper toastHelper = ToastHelper.getInstance();

        String phoneRegex;
        int errorTip = 0;
        if (isMainland) {
            // Mainland numbers must be 1 followed by exactly ten digits, 11 in all; a 10-digit
            // string starting with 1 fails.
            phoneRegex = "^1[0-9]{10}$";
            if (TextUtils.isEmpty(inputPhone)) {
                errorTip = R.string.talvavan_login_hint_phone;
            }
        } else {
            // Other regions accept 8 to 17 digits only, so a leading + or any space fails the
            // format check.
            phoneRegex = "^[0-9]{8,17}$";
            // "00" alone is treated like empty input and gets the empty-phone message rather than
            // the format message.
            if (TextUtils.isEmpty(inputPhone) || "00".equals(inputPhone)) {
                errorTip = R.string.talvavan_login_hint_phone;
            }
        }

        // The errorTip == 0 guard means an empty or null phone never reaches matches and reports
        // only the empty message.
        if (errorTip == 0 && !inputPhone.matches(phoneRegex)) {
            errorTip = R.string.talvavan_login_hint_phone_3;
        }

        if (errorTip > 0) {
            toastHelper.showToast(context, errorTip);
            return false;
        }
        return true;
    }

    public static boolean checkPasswordNotEmpty(Context context, String password) {
        ToastHelper toastHelper = ToastHelper.getInstance();

        boolean isEmpty = TextUtils.isEmpty(password);
        if (isEmpty) {
            toastHelper.showToast(context, R.string.talvavan_login_hint_password_8);
        }
        return !isEmpty;
    }

    public static boolean checkPasswordFormat(Context context, String password) {
        ToastHelper toastHelper = ToastHelper.getInstance();

        int errorTip = 0;
        if (TextUtils.isEmpty(password)) {
            errorTip = R.string.talvavan_login_hint_password_1;
        } else {
            // Accepts 6 to 18 ASCII letters or digits; any symbol, space or non-ASCII character
            // fails, as does a length of 5 or 19.
            String patternPsw = "^[a-zA-Z0-9]{6,18}$";
            if (!password.matches(patternPsw)) {
                errorTip = R.string.talvavan_login_hint_password_9;
            }
        }

        if (errorTip > 0) {
            toastHelper.showToast(context, errorTip);
            return false;
        }
        return true;
    }
}
