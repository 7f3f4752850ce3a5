/*
 * Implements the shared LoginService contract by passing every query and action to the
 * LoginMsgHandler singleton. loginInit should run first: it keeps the application context and
 * installs the message client. goLogin and checkToken do nothing while the handler has no message
 * client, and getUserJson returns an empty object while appContext is unset. Login validity is
 * checked again on each call, so the token, nickname and avatar getters return null once the login
 * lapses.
 */
package com.talvavan.plugin.login.impl;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.talvavan.service.name.pluginlogin.LoginService;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oms.mmc.app.eightcharacters.login.AppLoginHelper;

/**
 * 登录服务：LoginAppLike 以 LoginService 的类名注册，其它组件通过 Router 取用。
 * 登录状态、令牌和用户信息都由登录组件的 LoginMsgHandler 保存，页面由 AppLoginHelper（DefaultLoginMsgClient，带应用的 id、渠道和名称，八字页面经它收登录广播）打开。
 */
public class LoginServiceImpl implements LoginService {

    /** Shared by every instance: an app may register a second instance after loginInit ran. */
    private static Context appContext;

    @Override
    public void loginInit(Context context) {
        // Uses the application context, so the static field never holds an Activity.
        appContext = context.getApplicationContext();
        LoginMsgHandler.getInstance().init(appContext, new AppLoginHelper());
    }

    /**
     * 已登录且令牌未过期
     */
    @Override
    public boolean isLogin() {
        return LoginMsgHandler.getInstance().isLoginValid();
    }

    /**
     * 未登录时打开登录页；已登录时打开个人中心（进入个人资料、退出登录）
     */
    @Override
    public void goLogin(Context context) {
        LoginMsgHandler handler = LoginMsgHandler.getInstance();
        // With no message client there is no page to open, so the call does nothing and reports
        // nothing.
        if (handler.getMsgClient() == null) {
            return;
        }
        if (isLogin()) {
            handler.getMsgClient().goUserCenter(context);
        } else {
            handler.getMsgClient().goLogin(context);
        }
    }

    /**
     * 令牌过期时用 refresh_token 换新令牌；换取失败时由消息回调的 goRelogin 处理。
     */
    @Override
    public void checkToken(FragmentActivity activity) {
        LoginMsgHandler handler = LoginMsgHandler.getInstance();
        // Refreshes only for a user who is logged in but whose token is no longer valid; a valid
        // token or no login skips the call.
        if (handler.isLoggedIn() && !handler.isTokenValid() && handler.getMsgClient() != null) {
            handler.getMsgClient().refreshToken(activity, handler.getAccessToken2(), handler.getTokenModel().getRefreshToken());
        }
    }

    @Override
    public String getUserId() {
        // Unlike the other getters, this returns the handler's user id without checking that the
        // login is still valid.
        return LoginMsgHandler.getInstance().getUserId2();
    }

    @Override
    public String getUserToken() {
        // Returns null rather than an expired token when the login is no longer valid.
        return isLogin() ? LoginMsgHandler.getInstance().getAccessToken2() : null;
    }

    @Override
    public String getUserNickName() {
        TalvavanUserInFo userInfo = getLoginUser();
        return userInfo != null ? userInfo.getNickName() : null;
    }

    @Override
    public String getUserAvatar() {
        TalvavanUserInFo userInfo = getLoginUser();
        return userInfo != null ? userInfo.getAvatar() : null;
    }

    /**
     * 登录用户的资料（服务器返回的用户 JSON），未登录时为空对象
     */
    @Override
    public JSONObject getUserJson() {
        // Every path that yields no user data falls through to an empty object, so callers never
        // get null. This covers no context, an empty string and JSON that cannot be parsed.
        if (isLogin() && appContext != null) {
            String userJson = LoginMsgHandler.getInstance().getUserInfoJson(appContext);
            if (!TextUtils.isEmpty(userJson)) {
                try {
                    return new JSONObject(userJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return new JSONObject();
    }

    /**
     * 客服（网易七鱼）用户资料：key/value 数组，未登录时为空数组
     */
    @Override
    public String getYSFData(Context context) {
        JSONArray data = new JSONArray();
        TalvavanUserInFo userInfo = getLoginUser();
        if (userInfo != null) {
            try {
                // org.json drops a key whose put value is null, so an entry for a missing field
                // keeps only its key. Entries always come in the order name, phone, avatar, for
                // example [{"key":"real_name","value":"N"}, …].
                data.put(new JSONObject().put("key", "real_name").put("value", userInfo.getNickName()));
                data.put(new JSONObject().put("key", "mobile_phone").put("value", userInfo.getPhone()));
                data.put(new JSONObject().put("key", "avatar").put("value", userInfo.getAvatar()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data.toString();
    }

    private TalvavanUserInFo getLoginUser() {
        // The single login check shared by the nickname, avatar and service-data getters.
        return isLogin() ? LoginMsgHandler.getInstance().getUserInfo() : null;
    }
}
