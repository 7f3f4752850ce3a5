/*
 * Starts a WeChat or QQ authorization through ShareSDK and registers itself as the platform action
 * listener. On completion it builds a `ThirdUserInFo` from the platform's stored account data.
 * Success, cancel and error all end in exactly one `loginComplete` call, with null except on
 * success. The listener and context fields are overwritten by each login, so one instance should
 * serve one login at a time.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velviria.core.share.ShareManager;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.http.ThirdUserInFo;

import java.util.HashMap;

public class ThirdLoginHelper implements PlatformActionListener {

    /**
     * Only `loginWithWechat` assigns this, so after a QQ login started on a fresh instance the
     * callbacks skip the toast and the account removal.
     */
    private Context context;
    private IThirdLoginListener loginListener;

    /**
     * Token, id, name, gender and icon come from the platform's local PlatformDb after
     * authorization. Platform names other than WeChat and QQ leave the platform code unset.
     */
    private ThirdUserInFo buildThirdUserInfo(Platform plat, HashMap<String, Object> data) {
        PlatformDb db = plat.getDb();
        String token = db.getToken();
        String openid = db.getUserId();
        String nickname = db.getUserName();
        String gender = db.getUserGender();
        String avatarUrl = db.getUserIcon();
        ThirdUserInFo mInfo = new ThirdUserInFo();
        // 1: WeChat, 2: QQ
        if (plat.getName().equals(Wechat.NAME)) {
            mInfo.setPlatform(1);
        } else if (plat.getName().equals(QQ.NAME)) {
            mInfo.setPlatform(2);
        }
        mInfo.setToken(token);
        mInfo.setOpenid(openid);
        mInfo.setNickName(nickname);
        mInfo.setGender("".equals(gender) ? "1" : "0");
        mInfo.setAvatar(avatarUrl);

        return mInfo;
    }

    public void loginWithQQ(Context context, IThirdLoginListener listener) {
        loginPlatform(context, QQ.NAME, listener);
    }

    /**
     * ShareManager is initialised before the platform is looked up. Any still-valid authorization
     * is removed first so a fresh one is obtained. `showUser(null)` starts the flow, whose outcome
     * arrives in `onComplete`, `onError` or `onCancel`.
     */
    protected void loginPlatform(Context context, String name, IThirdLoginListener listener) {
        this.loginListener = listener;
        ShareManager.init(context);
        Platform plat = ShareSDK.getPlatform(name);
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);
        plat.setPlatformActionListener(this);
        plat.showUser(null);
    }

    public void loginWithWechat(Context context, IThirdLoginListener listener) {
        this.context = context;
        loginPlatform(context, Wechat.NAME, listener);
    }

    /**
     * Cancellation also clears the stored account when a context is known, so the next attempt
     * starts from scratch.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        if (context != null) {
            ToastHelper.getInstance().showToast(context, R.string.talvavan_login_hint_third_cancel);
            platform.removeAccount(true);
        }
        if (loginListener != null) {
            loginListener.loginComplete(null);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> data) {
        ThirdUserInFo userInFo = buildThirdUserInfo(platform, data);
        if (userInFo == null) {
            if (context != null) {
                ToastHelper.getInstance().showToast(context, R.string.talvavan_login_hint_third_error);
                platform.removeAccount(true);
            }
            if (loginListener != null) {
                loginListener.loginComplete(null);
            }
            return;
        }
        if (loginListener != null) {
            loginListener.loginComplete(userInFo);
        }
    }

    /**
     * Mirrors `onCancel` with the error message: any stored account is cleared when a context
     * exists, and the listener gets null.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (context != null) {
            ToastHelper.getInstance().showToast(context, R.string.talvavan_login_hint_third_error);
            platform.removeAccount(true);
        }
        if (loginListener != null) {
            loginListener.loginComplete(null);
        }
    }

    public interface IThirdLoginListener {
        void loginComplete(ThirdUserInFo userInFo);
    }
}
