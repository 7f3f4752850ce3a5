/*
 * Handles the reply to a logout request sent to the server. On success it shows the logout toast
 * and clears the session locally through AccountActivity.logout. On failure it shows the error and
 * still logs out for code 30026.
 */
package oms.mmc.liba_login;

import oms.mmc.liba_login.http.ApiErrorMessages;
import oms.mmc.liba_login.http.ApiListener;
import oms.mmc.liba_login.http.ApiResult;
import oms.mmc.liba_login.util.LogUtil;
import oms.mmc.liba_login.util.ToastUtil;

class AccountActivity$3 implements ApiListener {
    final AccountActivity activity;

    AccountActivity$3(AccountActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ApiResult result) {
        this.activity.dismissLoading();
        LogUtil.log("[登录模块 liba_login]", "退出登录 onSuccess result=" + result.toString());
        ToastUtil.show(this.activity.context, R.string.liba_login_toast_logout);
        // The local logout runs only after the server has acknowledged the request; other failures
        // leave the user signed in.
        AccountActivity.logout(this.activity);
    }

    public void onFail(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "退出登录 onSuccess result=" + result.toString());
        this.activity.dismissLoading();
        int ret = ApiResult.parseFailCode(result);
        ToastUtil.show(this.activity.context, ApiErrorMessages.getMessage(this.activity.context, ret));
        // 30026 is the only failure code that still ends the local session.
        if (ret == 30026) {
            AccountActivity.logout(this.activity);
        }
    }
}
