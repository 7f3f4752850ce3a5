/*
 * Handles the reply to the password-recovery submission. On success it completes the flow through
 * finishFindPassword. On failure it toasts the mapped error and leaves the screen open.
 */
package oms.mmc.liba_login;

import oms.mmc.liba_login.http.ApiErrorMessages;
import oms.mmc.liba_login.http.ApiListener;
import oms.mmc.liba_login.http.ApiResult;
import oms.mmc.liba_login.util.LogUtil;
import oms.mmc.liba_login.util.ToastUtil;

class FindActivity$2 implements ApiListener {
    final FindActivity activity;

    FindActivity$2(FindActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "找回密码 onSuccess result=" + result.toString());
        this.activity.dismissLoading();
        FindActivity.finishFindPassword(this.activity);
    }

    public void onFail(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "找回密码 onFail result=" + result.toString());
        this.activity.dismissLoading();
        // The fail code maps to a message only; this listener triggers no logout.
        ToastUtil.show(this.activity.context, ApiErrorMessages.getMessage(this.activity.context, ApiResult.parseFailCode(result)));
    }
}
