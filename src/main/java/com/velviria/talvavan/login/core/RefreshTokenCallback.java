/*
 * Handles the reply to a token refresh started with an IRefresh listener. A parsable reply is
 * stamped with the login time and saved, and the listener then hears true; an unparsable reply or
 * an HTTP error reports false. Unlike LoginTokenCallback, it never asks for a relogin.
 */
package com.velviria.talvavan.login.core;

import android.content.Context;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.http.LoginJsonParser;
import com.velviria.talvavan.login.http.TokenModel;

import oms.mmc.util.MMCUtil;

class RefreshTokenCallback extends HttpResponseCallback<String>{
    final DefaultLoginMsgClient msgClient;
    final Context context;
    LoginMsgHandler handler = LoginMsgHandler.getInstance();
    final LoginMsgHandler.IRefresh listener;
    RefreshTokenCallback(DefaultLoginMsgClient client, Context context, LoginMsgHandler.IRefresh listener){
        this.msgClient = client;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String jsonStr) {
        // If the context is finishing, the listener is never called, so a caller waiting on it
        // gets no answer.
        if (MMCUtil.isFinishing(context)) return;
        // addLoginTime runs before parsing so validity is measured from this refresh.
        String tokenJson = LoginJsonParser.addLoginTime(jsonStr);
        TokenModel model = LoginJsonParser.parseTokenModel(tokenJson);
        if (model != null) {
            handler.saveToken(context, tokenJson, model);
            if (listener != null) {
                listener.onRefreshFinish(true);
            }
        } else {
            if (listener != null) {
                listener.onRefreshFinish(false);
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {
        // A null listener is allowed; the error is then silently ignored.
        if (listener != null) {
            listener.onRefreshFinish(false);
        }
    }
}
