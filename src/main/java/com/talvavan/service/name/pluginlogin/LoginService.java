package com.talvavan.service.name.pluginlogin;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import org.json.JSONObject;

/**
 * NameApplication looks this up from Router by simple class name and calls loginInit at startup
 * with the application. The user getters return Strings, and getUserJson returns a JSONObject.
 */
public interface LoginService {

    /**
     * 登陆初始化
     *
     * @param context 上下文
     */
    void loginInit(Context context);

    /**
     * 是否登陆
     *
     * @return 是否登陆
     */
    boolean isLogin();

    /**
     * 跳转登陆
     *
     * @param context 上下文
     */
    void goLogin(Context context);

    /**
     * 验证token是否过期
     *
     * @param activity 上下文
     */
    void checkToken(FragmentActivity activity);

    /**
     * 获取用户id
     *
     * @return 用户id
     */
    String getUserId();

    /**
     * 获取用户token
     *
     * @return 用户token
     */
    String getUserToken();

    /**
     * 获取用户昵称
     *
     * @return 用户昵称
     */
    String getUserNickName();

    /**
     * 获取用户头像
     *
     * @return 用户头像
     */
    String getUserAvatar();

    /**
     * 获取当前登陆的用户信息
     *
     * @return 用户消息
     */
    JSONObject getUserJson();


    String getYSFData(Context context);

}
