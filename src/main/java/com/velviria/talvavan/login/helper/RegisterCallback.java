/*
 * Completes registration from the server reply. The response is stamped with a login time and
 * parsed into a token model. If parsing works, the code replaces stored login data, shows the
 * success toast, reports phone verification, opens profile setup and closes the activity. A null
 * token model or a request error shows the registration-failure toast and leaves stored data
 * untouched. Both paths return early on an invalid context; otherwise they dismiss the helper's
 * progress first.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.LoginJsonParser;
import com.velviria.talvavan.login.http.TokenModel;

import oms.mmc.util.DebugConfig;

class RegisterCallback  extends HttpResponseCallback<String> {
    final Context context;
    final ToastHelper listener;
    final ILoginMsgClick msgClick;
    final LoginUIHelper helper;

    RegisterCallback(LoginUIHelper helper, Context context, ToastHelper listener,
                     ILoginMsgClick msgClick) {
        this.helper = helper;
        this.context = context;
        this.listener = listener;
        this.msgClick = msgClick;
    }

    @Override
    public void onSuccess(String result) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        // 刚注册成功，就保存数据
        String resultNew = LoginJsonParser.addLoginTime(result);
        TokenModel tokenModel = LoginJsonParser.parseTokenModel(resultNew);
        if (null != tokenModel) {
            if (DebugConfig.enabled)
                DebugConfig
                        .log("login_request_tag",
                                "register=============>"
                                        + tokenModel.toString());
            LoginMsgHandler handler = LoginMsgHandler
                    .getInstance();
            // Clearing runs before saveToken, so the new token is the last write to login data in
            // this path.
            handler.clearLoginData(context);
            handler.saveToken(context, resultNew, tokenModel);
            listener.showToast(context,
                    R.string.talvavan_login_hint_regist_succ);

            LoginStatsReporter.reportPhoneVerify();
            // 首次注册跳转至个人资料
            if (msgClick != null) {
                msgClick.goProfile(context, true);
            }
            helper.finishActivity(context);
        } else {
            listener.showToast(context,
                    R.string.talvavan_login_hint_regist_fail);
        }
    }

    @Override
    public void onError(HttpError error) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.dismissProgress();
        listener.showToast(context, R.string.talvavan_login_hint_regist_fail);
        if (DebugConfig.enabled)
            DebugConfig.log("login_request_tag", "register=============>error:"
                    + error.getMessage());
    }
}
