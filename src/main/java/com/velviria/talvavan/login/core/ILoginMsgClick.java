package com.velviria.talvavan.login.core;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

/* 基础包为登录组建提供的一些消息的回调需要调用者去实现*/
public interface ILoginMsgClick {

    /**
     * Default client returns an empty string.
     */
    String getAppid();

    //返回应用列表
    ArrayMap<String, String> getOtherPackages(Context context);

    String getChannel();

    /**
     * In the default, true gives "talvavan" and false gives "talvavan_cht".
     */
    String getAppAccount(Context context, boolean isDowu);

    String getAppName(Context context);

    //调取登录
    void goLogin(Context context);
    /* 是否开通微信登陆功能 */
    boolean enableWXLogin(Context context);
    /* 是否开通QQ登陆功能 */
    boolean enableQQLogin(Context context);
    /* 去裁剪头像 */
    void goCropHeadImg(Activity context, String path, int requestCode);

    //跳转到注册界面
    void goRegist(Context context);

    //忘记密码
    void goForgot(Context context);

    //修改密码
    void goModified(Context context);

    //进入主界面
    void goAppMain(Context context);

    //更新Token
    void refreshToken(Context context, String sessionId, String refreshToken);

    /**
     * Same as above, but the outcome is reported through iRefresh; LoginMsgHandler.refreshToken2
     * passes the access token as sessionId.
     */
    void refreshToken(Context context, String sessionId, String refreshToken, LoginMsgHandler.IRefresh iRefresh);

    /*go profile page */
    void goProfile(Context context, boolean isGoodsProfile);

    /*go privacy page */
    void goPrivacy(Context context);

    /* go phone bind page */
    void goPhoneModified(Context context, boolean isBind, int requestCode);

    /* go relogin */
    void goRelogin(Context context);

    /* go email forget page */
    void goEmailForgot(Context context);

    /* go user info center fragment */
    void goUserCenter(Context context);

    /**
     * Default client does nothing.
     */
    void goUserOrder(Context context);
}
