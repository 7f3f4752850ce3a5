/*
 * Handles the reply to a request for a password-recovery verification code. On success it starts
 * the countdown without a confirmation toast. On failure it shows the mapped error message.
 */
package oms.mmc.liba_login;

import oms.mmc.liba_login.http.ApiErrorMessages;
import oms.mmc.liba_login.http.ApiListener;
import oms.mmc.liba_login.http.ApiResult;
import oms.mmc.liba_login.util.LogUtil;
import oms.mmc.liba_login.util.ToastUtil;

class FindActivity$1 implements ApiListener {
    final FindActivity activity;

    FindActivity$1(FindActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "找回密码获取验证码 onSuccess result=" + result.toString());
        this.activity.dismissLoading();
        // Unlike the register and bind-phone code listeners, no "code sent" toast is shown before
        // the countdown starts.
        this.activity.startCountdown();
    }

    public void onFail(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "找回密码获取验证码 onFail int result=" + result.toString());
        this.activity.dismissLoading();
        ToastUtil.show(this.activity.context, ApiErrorMessages.getMessage(this.activity.context, ApiResult.parseFailCode(result)));
    }
}
