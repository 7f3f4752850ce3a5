/*
 * Handles the reply to the registration submission. On success it ends the flow through
 * finishRegister. On failure it hides the loading state first and then shows the mapped error.
 */
package oms.mmc.liba_login;

import oms.mmc.liba_login.http.ApiErrorMessages;
import oms.mmc.liba_login.http.ApiListener;
import oms.mmc.liba_login.http.ApiResult;
import oms.mmc.liba_login.util.LogUtil;
import oms.mmc.liba_login.util.ToastUtil;

class RegisterActivity$2 implements ApiListener {
    final RegisterActivity activity;

    RegisterActivity$2(RegisterActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "注册 onSuccess result=" + result.toString());
        this.activity.dismissLoading();
        RegisterActivity.finishRegister(this.activity);
    }

    public void onFail(ApiResult result) {
        // Loading is dismissed before logging here, the reverse of the other listeners; the order
        // has no effect on the result.
        this.activity.dismissLoading();
        LogUtil.log("[登录模块 liba_login]", "注册 onSuccess result=" + result.toString());
        ToastUtil.show(this.activity.context, ApiErrorMessages.getMessage(this.activity.context, ApiResult.parseFailCode(result)));
    }
}
