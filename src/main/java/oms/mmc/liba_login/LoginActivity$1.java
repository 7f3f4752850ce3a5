/*
 * Handles the reply to an account/password login. On success it saves the returned data and opens
 * the screen chosen by the static LoginActivity.loginType. It then closes the login screen
 * whatever that type was. On failure it only shows the mapped error.
 */
package oms.mmc.liba_login;

import android.app.Activity;
import android.content.Context;

import oms.mmc.liba_login.http.ApiErrorMessages;
import oms.mmc.liba_login.http.ApiListener;
import oms.mmc.liba_login.http.ApiResult;
import oms.mmc.liba_login.model.UserStore;
import oms.mmc.liba_login.util.LogUtil;
import oms.mmc.liba_login.util.ToastUtil;

class LoginActivity$1 implements ApiListener {
    final LoginActivity activity;

    LoginActivity$1(LoginActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "登录 onSuccess result=" + result.toString());
        this.activity.dismissLoading();
        // Saving comes before the switch, so the UserStore reads for types 2, 5 and 6 happen after
        // saveLoginResult has run.
        LoginActivity.saveLoginResult(this.activity, result.getData());
        ToastUtil.show(this.activity.context, R.string.liba_login_toast_login_succeed);
        // 1 opens the account screen, 2 password change with the stored account, 3 recovery, 4
        // registration, 5 phone binding and 6 email binding. Any other value opens nothing.
        switch (LoginActivity.loginType) {
            case 1:
                AccountActivity.start(this.activity);
                break;
            case 2:
                ModifyActivity.start(this.activity, UserStore.of(this.activity).getAccount());
                break;
            case 3:
                FindActivity.start(this.activity);
                break;
            case 4:
                RegisterActivity.start((Context) this.activity);
                break;
            case 5:
                // Phone binding is started only when the activity is an Activity instance;
                // otherwise nothing is opened for type 5.
                if (this.activity instanceof Activity) {
                    BindPhoneActivity.start((Activity) this.activity, UserStore.of(this.activity).getBindValue());
                    break;
                }
                break;
            case 6:
                BindEmailActivity.start(this.activity, UserStore.of(this.activity).getBindValue());
                break;
        }
        // Runs for every loginType, after any follow-up screen has been started from this
        // still-live activity.
        this.activity.onBackPressed();
    }

    public void onFail(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "登录 onFail result=" + result.toString());
        this.activity.dismissLoading();
        ToastUtil.show(this.activity.context, ApiErrorMessages.getMessage(this.activity.context, ApiResult.parseFailCode(result)));
    }
}
