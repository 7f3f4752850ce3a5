/*
 * Handles the reply to a profile-edit request. On success it confirms with a toast, refreshes the
 * displayed profile and always saves the returned data. On failure it shows the mapped error, and
 * code 30026 logs out.
 */
package oms.mmc.liba_login;

import oms.mmc.liba_login.http.ApiErrorMessages;
import oms.mmc.liba_login.http.ApiListener;
import oms.mmc.liba_login.http.ApiResult;
import oms.mmc.liba_login.model.UserInfo;
import oms.mmc.liba_login.model.UserStore;
import oms.mmc.liba_login.util.LogUtil;
import oms.mmc.liba_login.util.ToastUtil;

class AccountActivity$2 implements ApiListener {
    final AccountActivity activity;

    AccountActivity$2(AccountActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ApiResult result) {
        this.activity.dismissLoading();
        LogUtil.log("[登录模块 liba_login]", "修改资料 onSuccess result=" + result.toString());
        ToastUtil.show(this.activity.context, R.string.liba_login_toast_account_modify);
        this.activity.userInfo = UserInfo.toUser(result.getData());
        this.activity.showUserInfo();
        // The store is saved unconditionally here, unlike the fetch path, which saves only when
        // the data changed.
        UserStore.of(this.activity.context).save(result.getData());
        UserStore.of(this.activity.context).commit();
    }

    public void onFail(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "修改资料 onFail result=" + result.toString());
        this.activity.dismissLoading();
        int ret = ApiResult.parseFailCode(result);
        ToastUtil.show(this.activity.context, ApiErrorMessages.getMessage(this.activity.context, ret));
        // Fail code 30026 ends the session through AccountActivity.logout, the same as the other
        // account listeners.
        if (ret == 30026) {
            AccountActivity.logout(this.activity);
        }
    }
}
