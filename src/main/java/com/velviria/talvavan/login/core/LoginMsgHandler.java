/*
 * Process-wide login state. It holds the current token and user info in memory, mirrors them to
 * LoginPrefs, and keeps the ILoginMsgClick used for navigation and token refresh. init must run
 * first to read back the saved state and set the client; until then every login check reports
 * logged out and refresh does nothing. Saves and clears update memory and prefs together.
 * getPhone2 and getUserId2 return values only while the token is inside its validity window.
 */
package com.velviria.talvavan.login.core;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.talvavan.login.helper.LoginPrefs;
import com.velviria.talvavan.login.helper.LoginUIHelper;
import com.velviria.talvavan.login.helper.LoginUtils;
import com.velviria.talvavan.login.http.LoginJsonParser;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.TokenModel;

import java.io.File;

public class LoginMsgHandler {

    public interface IRefresh {
        void onRefreshFinish(boolean succ);
    }

    private volatile static LoginMsgHandler instance;

    private ILoginMsgClick msgClient;
    private File cacheFile;
    private TalvavanUserInFo userInfo;
    private TokenModel tokenModel;

    private LoginMsgHandler() {
    }

    public static LoginMsgHandler getInstance() {
        if (instance == null) {
            synchronized (LoginMsgHandler.class) {
                if (instance == null){
                    instance = new LoginMsgHandler();
                }
            }
        }
        return instance;
    }

    public ILoginMsgClick getMsgClient() {
        return msgClient;
    }

    /**
     * 登录初始化：设置页面跳转的消息回调和头像图片的缓存目录，并读回 LoginPrefs 里保存的令牌和用户信息，
     * 应用重启后仍保持登录。
     */
    public synchronized void init(Context context, ILoginMsgClick msgClient) {
        this.msgClient = msgClient;
        this.cacheFile = context.getCacheDir();
        this.tokenModel = LoginJsonParser.parseTokenModel(LoginPrefs.getLoginKey(context));
        String userJson = LoginPrefs.getLoginUserKey(context);
        // An empty saved user string leaves userInfo null, so isLoggedIn reports false.
        this.userInfo = TextUtils.isEmpty(userJson) ? null : LoginJsonParser.parseUserInfo(userJson);
    }

    public String getTokenJson(Context context){
        return LoginPrefs.getLoginKey(context);
    }

    /**
     * Does nothing when logged out, when the token is still valid or when no client is set, and
     * iRefresh is then never called. The stored access token is passed as the sessionId argument.
     */
    public void refreshToken2(Context context, IRefresh iRefresh) {
        if (this.isLoggedIn()) {
            if (!isTokenValid()) {
                if(getMsgClient() != null)
                    getMsgClient().refreshToken(context, this.getTokenModel().getAccessToken(), this.getTokenModel().getRefreshToken(),iRefresh);
            }
        }
    }

    public synchronized void saveUserInfo(Context context, String result, TalvavanUserInFo userInfo) {
        // A null parsed model leaves prefs and memory unchanged, so a bad reply does not overwrite
        // the current login.
        if (userInfo != null) {
            LoginPrefs.saveLoginUserKey(context, result);
            this.userInfo = userInfo;
        }
    }

    public synchronized void saveToken(Context context, String token, TokenModel tokenModel) {
        if (tokenModel != null) {
            LoginPrefs.saveLoginKey(context, token);
            this.tokenModel = tokenModel;
        }
    }

    public String getUserInfoJson(Context context) {
        return LoginPrefs.getLoginUserKey(context);
    }

    public String getPhone2() {
        if (this.isLoginValid()) {
            String phone = this.getUserInfo().getPhone();
            if (!LoginUtils.isEmptyValue(phone)) {
                return phone;
            }
        }
        return null;
    }

    public void logout(Context context) {
        // Sends the broadcast, then clears both memory and prefs.
        LoginUIHelper.sendLoginBroadcast(context);
        LoginMsgHandler.getInstance().clearLoginData(context);
    }

    public String getAccessToken2() {
        return this.getTokenModel() != null ? this.getTokenModel().getAccessToken() : null;
    }

    public void clearLoginData(Context context) {
        this.tokenModel = null;
        this.userInfo = null;
        LoginPrefs.clearLoginData(context);
    }

    public TokenModel getTokenModel() {
        return this.tokenModel;
    }

    public String getUserId2() {
        return this.isLoginValid() ? this.getUserInfo().getUserId() : null;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    public TalvavanUserInFo getUserInfo() {
        return this.userInfo;
    }

    /**
     * Needs both a token and user info; a token saved without user info still counts as logged
     * out.
     */
    public boolean isLoggedIn() {
        return this.getTokenModel() != null && this.getUserInfo() != null;
    }

    public boolean isLoginValid() {
        return this.isLoggedIn() && this.isTokenValid();
    }

    public boolean isTokenValid() {
        boolean isTokenValid = false;
        if (this.getTokenModel() != null) {
            // expireTime is in seconds and loginTime in milliseconds, and the token counts as
            // valid until one hour before it expires. Example: expireTime 7200 gives 7,200,000 ms,
            // minus 3,600,000, so the token is valid for the first hour after login.
            long expireTimeMs= getTokenModel().getExpireTime() * 1000L;
            long loginMs = getTokenModel().getLoginTime();
            // An expireTime of 3600 or less leaves a limit of zero or below, so the token is
            // treated as expired almost at once.
            if (System.currentTimeMillis() - loginMs <= (expireTimeMs - 3600000L)) {
                isTokenValid = true;
            }
        }
        return isTokenValid;
    }
}
