/*
 * Handles the reply to a token refresh made without a listener. On success it stamps the login
 * time into the JSON, parses it and saves it in LoginMsgHandler. An unparsable reply or an HTTP
 * error asks the handler's registered client to re-login.
 */
package com.velviria.talvavan.login.core;

import android.content.Context;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.http.LoginJsonParser;
import com.velviria.talvavan.login.http.TokenModel;

import oms.mmc.util.MMCUtil;

class LoginTokenCallback extends HttpResponseCallback<String> {
    final DefaultLoginMsgClient msgClient;
    final Context context;
    LoginMsgHandler handler = LoginMsgHandler.getInstance();
    LoginTokenCallback(DefaultLoginMsgClient client, Context context){
        this.msgClient = client;
        this.context = context;
    }
    @Override
    public void onSuccess(String jsonStr) {
        // A finishing context drops the reply entirely, with no save and no relogin.
        if (MMCUtil.isFinishing(context)) return;
        // The login time is added before parsing so isTokenValid measures elapsed time from this
        // refresh.
        String tokenJson = LoginJsonParser.addLoginTime(jsonStr);
        TokenModel model = LoginJsonParser.parseTokenModel(tokenJson);
        if (model != null) {
            handler.saveToken(context, tokenJson, model);
        } else {
            if (handler.getMsgClient() != null) {
                handler.getMsgClient().goRelogin(context);
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {
        // An error goes straight to relogin, without the finishing check that onSuccess makes.
        if (handler.getMsgClient() != null) {
            handler.getMsgClient().goRelogin(context);
        }
    }
}
