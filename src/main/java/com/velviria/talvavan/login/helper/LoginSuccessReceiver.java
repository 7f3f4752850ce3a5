/*
 * Finishes a login once the user profile arrives. A null profile clears stored login data and
 * shows a failure toast. A real profile opens profile setup when it is incomplete and the online
 * switch allows it, then reports the user info, broadcasts a login action and closes the activity.
 * It implements IGetUserData, so it can be given as the receiver to GetUserInfoCallback.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;
import android.content.Intent;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import oms.mmc.tools.OnlineData;

class LoginSuccessReceiver implements LoginUIHelper.IGetUserData {
    final Context context;
    final LoginMsgHandler handler;
    final ToastHelper listener;
    final LoginUIHelper helper;

    LoginSuccessReceiver(LoginUIHelper helper, Context context, LoginMsgHandler handler, ToastHelper listener) {
        this.helper = helper;
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onReceivedUserInFo(TalvavanUserInFo userInfo) {
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }

        // Null arrives, for example, when GetUserInfoCallback's request fails, so it counts as a
        // failed login.
        if (userInfo == null) {
            handler.clearLoginData(context);
            listener.showToast(context, R.string.talvavan_login_hint_login_fail);
        } else {

            // 在线参数开启且资料不完整时，才跳转设置个人资料
            String goProfile = OnlineData.getInstance().getCachedValue(context, "login_goProfile", "true");
            // The cached value defaults to "true", so redirection is on unless the online
            // parameter says otherwise. Any other string, even "TRUE", turns it off.
            if (LoginUtils.isProfileIncomplete(userInfo)
                    && goProfile.equals("true")) {
                handler.getMsgClient().goProfile(context, true);
            }
            LoginUIHelper.reportUserInfo(context, true);

            // The broadcast carries this app's package name and a type of 1, and it is sent before
            // the activity closes.
            Intent mIntent = new Intent();
            mIntent.setAction("mmc.talvavan.login.action");
            mIntent.putExtra("talvavan_login_pkg", context.getPackageName());
            mIntent.putExtra("talvavan_login_type", 1);
            context.sendBroadcast(mIntent);
            helper.finishActivity(context);
        }
    }

}
