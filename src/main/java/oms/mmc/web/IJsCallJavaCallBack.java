/*
 * Lists the operations a web page can ask of the app. Most come in pairs: one form without a
 * callback, and one with a trailing callBackId that names a JavaScript function to receive the
 * result. JsCallJavaBridge.postMessage finds a method by its name and picks the overload from
 * whether params and callBackID are present. New methods must therefore keep this shape of
 * String-only arguments.
 */
package oms.mmc.web;

/**
 * JS调安卓的回调接口
 */
public interface IJsCallJavaCallBack {
    /**
     * 获取应用信息
     */
    String getAppInfo();

    /**
     * In JsCallJavaBridge the getters both return their JSON string and, when a callback name is
     * given, also push it to that function.
     */
    String getAppInfo(String callBackId);
    /**
     * 获取应用简要信息
     */
    String MMCGetCommonParams();

    String MMCGetCommonParams(String callBackId);

    /**
     * 获取应用的UserInfo
     */
    String getUserInfo();

    String getUserInfo(String callBackId);

    /**
     * 在线接口获取到的userInfo
     */
    void MMCOnlineUserInfo(String userInfoStr);
    void MMCOnlineUserInfo(String userInfoStr, String callBackId);

    /**
     * 服务器接口获取到的用户信息
     */
    String MMCOnlineGetUserInfo(String params);
    String MMCOnlineGetUserInfo(String params, String callBackId);

    /**
     * 获取设备信息
     */
    String getDeviceInfo();

    String getDeviceInfo(String callBackId);

    /**
     * 最后一次收到的UserInfo，返回js可以读的字符串
     */
    String getLastUserInfoFromApp();

    String getLastUserInfoFromApp(String callBackId);

    void MMCDailySign(String params);

    void MMCDailySign(String params, String callBackId);

    void MMCComment();

    void MMCComment(String callBackId);

    void MMCLocalNotification(String params);

    void MMCLocalNotification(String params, String callBackId);

    void MMCOnlinePay(String params);

    void MMCOnlinePay(String params, String callBackId);

    void MMCShare(String params);

    void MMCShare(String params, String callBackId);

    void MMCOpenWindow(String params);

    void MMCOpenWindow(String params, String callBackId);

    void MMCGoto(String params);

    void MMCGoto(String params, String callBackId);

    void MMCCloseWindow();

    void MMCCloseWindow(String callBackId);

    void MMCRegist();

    void MMCRegist(String callBackId);

    void MMCLogin();

    void MMCLogin(String callBackId);

    void QimingDashiMsg(String params);

    void QimingDashiMsg(String params, String callBackId);

    void QimingShowPaidTipsDialog(String params);

    void QimingShowPaidTipsDialog(String params, String callBackId);

    void QimingAskForWechat(String params);

    void QimingAskForWechat(String params, String callBackId);

    /**
     * There is no callback form, so postMessage can reach it only with empty params and no
     * callBackID.
     */
    void showAd();

    /**
     * Only the one-argument form exists, so postMessage reaches it only with non-empty params and
     * no callBackID.
     */
    void MMCDownLoadApp(String url);

}
