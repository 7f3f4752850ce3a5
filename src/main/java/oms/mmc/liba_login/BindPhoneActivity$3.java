/*
 * Handles the reply to a request for a phone-binding verification code. On success it confirms
 * that the code was sent and starts the activity's resend countdown. On failure it only shows the
 * mapped error.
 */
package oms.mmc.liba_login;

import oms.mmc.liba_login.http.ApiErrorMessages;
import oms.mmc.liba_login.http.ApiListener;
import oms.mmc.liba_login.http.ApiResult;
import oms.mmc.liba_login.util.LogUtil;
import oms.mmc.liba_login.util.ToastUtil;

class BindPhoneActivity$3 implements ApiListener {
    final BindPhoneActivity activity;

    BindPhoneActivity$3(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "绑定手机获取验证码 onSuccess result=" + result.toString());
        this.activity.dismissLoading();
        ToastUtil.show(this.activity.context, R.string.liba_login_toast_code_send);
        // The countdown starts only after the server has accepted the request, so a failed send
        // starts no countdown.
        this.activity.startCountdown();
    }

    public void onFail(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "绑定手机获取验证码 onFail int result=" + result.toString());
        this.activity.dismissLoading();
        ToastUtil.show(this.activity.context, ApiErrorMessages.getMessage(this.activity.context, ApiResult.parseFailCode(result)));
    }
}
