/*
 * Handles the reply to a password-change request. On success it completes the flow through
 * finishModifyPassword. On failure it toasts the mapped error message and stays on the screen.
 */
package oms.mmc.liba_login;

import oms.mmc.liba_login.http.ApiErrorMessages;
import oms.mmc.liba_login.http.ApiListener;
import oms.mmc.liba_login.http.ApiResult;
import oms.mmc.liba_login.util.LogUtil;
import oms.mmc.liba_login.util.ToastUtil;

class ModifyActivity$4 implements ApiListener {
    final ModifyActivity activity;

    ModifyActivity$4(ModifyActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "修改密码 onSuccess result=" + result.toString());
        this.activity.dismissLoading();
        ModifyActivity.finishModifyPassword(this.activity);
    }

    public void onFail(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "修改密码 onFail result=" + result.toString());
        this.activity.dismissLoading();
        // Unlike the account listeners, code 30026 gets no special handling here.
        ToastUtil.show(this.activity.context, ApiErrorMessages.getMessage(this.activity.context, ApiResult.parseFailCode(result)));
    }
}
