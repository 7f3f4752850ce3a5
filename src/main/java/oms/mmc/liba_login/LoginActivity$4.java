/*
 * Handles the reply to a third-party login. On success it saves the result the same way as a
 * password login and closes the screen. Unlike the password login, it opens no follow-up screen
 * based on loginType.
 */
package oms.mmc.liba_login;

import oms.mmc.liba_login.http.ApiErrorMessages;
import oms.mmc.liba_login.http.ApiListener;
import oms.mmc.liba_login.http.ApiResult;
import oms.mmc.liba_login.util.LogUtil;
import oms.mmc.liba_login.util.ToastUtil;

class LoginActivity$4 implements ApiListener {
    final LoginActivity activity;

    LoginActivity$4(LoginActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ApiResult result) {
        // The result is concatenated directly here, which calls its toString implicitly.
        LogUtil.log("[登录模块 liba_login]", "第三方登录 onSuccess result=" + result);
        this.activity.dismissLoading();
        LoginActivity.saveLoginResult(this.activity, result.getData());
        ToastUtil.show(this.activity.context, R.string.liba_login_toast_login_succeed);
        // Returns straight to the caller after saving; loginType is not consulted.
        this.activity.onBackPressed();
    }

    public void onFail(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "第三方登录 onFail result=" + result);
        this.activity.dismissLoading();
        ToastUtil.show(this.activity.context, ApiErrorMessages.getMessage(this.activity.context, ApiResult.parseFailCode(result)));
    }
}
