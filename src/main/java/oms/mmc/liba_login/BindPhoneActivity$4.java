/*
 * Handles the reply to phone verification during binding. On success it ends the flow through
 * finishBindPhone. On failure it toasts the mapped error and stays on the screen so the user can
 * retry.
 */
package oms.mmc.liba_login;

import oms.mmc.liba_login.http.ApiErrorMessages;
import oms.mmc.liba_login.http.ApiListener;
import oms.mmc.liba_login.http.ApiResult;
import oms.mmc.liba_login.util.LogUtil;
import oms.mmc.liba_login.util.ToastUtil;

class BindPhoneActivity$4 implements ApiListener {
    final BindPhoneActivity activity;

    BindPhoneActivity$4(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "认证手机 onSuccess result=" + result.toString());
        this.activity.dismissLoading();
        BindPhoneActivity.finishBindPhone(this.activity);
    }

    public void onFail(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "认证手机 onFail result=" + result.toString());
        this.activity.dismissLoading();
        // No failure code leads to a logout in this listener.
        ToastUtil.show(this.activity.context, ApiErrorMessages.getMessage(this.activity.context, ApiResult.parseFailCode(result)));
    }
}
