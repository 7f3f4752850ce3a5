/*
 * Handles the reply to a registration verification-code request. On success it confirms the send,
 * hides the loading state and starts the resend countdown. On failure it only shows the mapped
 * error.
 */
package oms.mmc.liba_login;

import oms.mmc.liba_login.http.ApiErrorMessages;
import oms.mmc.liba_login.http.ApiListener;
import oms.mmc.liba_login.http.ApiResult;
import oms.mmc.liba_login.util.LogUtil;
import oms.mmc.liba_login.util.ToastUtil;

class RegisterActivity$1 implements ApiListener {
    final RegisterActivity activity;

    RegisterActivity$1(RegisterActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "获取验证码 onSuccess result=" + result.toString());
        // The toast is shown before the loading indicator is dismissed; both happen before the
        // countdown starts.
        ToastUtil.show(this.activity.context, R.string.liba_login_toast_code_send);
        this.activity.dismissLoading();
        // The countdown begins only after a successful send.
        this.activity.startCountdown();
    }

    public void onFail(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "获取验证码 onFail result=" + result.toString());
        this.activity.dismissLoading();
        ToastUtil.show(this.activity.context, ApiErrorMessages.getMessage(this.activity.context, ApiResult.parseFailCode(result)));
    }
}
