/*
 * Handles the reply to an email verification request for binding. On success it closes the flow
 * through finishBindEmail. On failure it only toasts the mapped error, and no failure code
 * triggers a logout here.
 */
package oms.mmc.liba_login;

import oms.mmc.liba_login.http.ApiErrorMessages;
import oms.mmc.liba_login.http.ApiListener;
import oms.mmc.liba_login.http.ApiResult;
import oms.mmc.liba_login.util.LogUtil;
import oms.mmc.liba_login.util.ToastUtil;

class BindEmailActivity$2 implements ApiListener {
    final BindEmailActivity activity;

    BindEmailActivity$2(BindEmailActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "认证邮箱 onSuccess result=" + result.toString());
        this.activity.dismissLoading();
        BindEmailActivity.finishBindEmail(this.activity);
    }

    public void onFail(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "认证邮箱 onFail result=" + result.toString());
        this.activity.dismissLoading();
        // The raw failure is turned into a code and then into a localised message.
        ToastUtil.show(this.activity.context, ApiErrorMessages.getMessage(this.activity.context, ApiResult.parseFailCode(result)));
    }
}
