/*
 * Builds and sends the login service's HTTP requests. Each public method appends a path to the
 * base address from getBaseUrl, adds its own parameters and a method code, and hands the builder
 * to sendRequest. sendRequest appends shared device, app and locale fields and submits the request
 * through MMCHttpClient. Replies reach the caller's listener as strings, except in requestCaptcha,
 * which gets bytes. checkPhoneBound, and loginByPhone when asked for the extra check, first
 * request a token and then carry on inside their callback objects. All methods are static, and the
 * sandbox flag is the only state.
 */
package com.velviria.talvavan.login.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.talvavan.lib.base.ServerSettings;
import com.velviria.base.http.HttpListener;
import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.MMCHttpClient;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import java.util.Locale;

import oms.mmc.tools.UmengUtils;
import oms.mmc.util.AppInfoUtil;
import oms.mmc.util.DeviceIdProvider;

/**
 * 请求列表
 *
 */

public class LoginApi {
    /**
     * Chooses which of the two base addresses getBaseUrl passes to ServerSettings.url; every
     * endpoint except requestPosition builds on that result.
     */
    private static boolean useSandbox = false;

    /**
     * The base is rebuilt from the flag on each call, so each request uses the flag's value at the
     * moment it is built.
     */
    public static String getBaseUrl() {
        return ServerSettings.url(useSandbox
                ? "http://sandbox.api.user.example/v3"
                : "https://api.user.example/v3");
    }

    /**
     * 获取城市
     */
    public static void requestPosition(final Context context, HttpListener<String> listener) {
        // Uses its own fixed address instead of getBaseUrl, so the sandbox flag does not affect
        // it, but it still goes through sendRequest and gets the shared fields.
        HttpRequest.Builder build = new HttpRequest.Builder(ServerSettings.url("https://api.example/v3/position.json"));
        build.setMethod(0);
        sendRequest(context, build, listener);
    }

    /**
     * 第三方登陆
     */

    public static void thirdPartyLogin(final Context context, ThirdUserInFo thirdUserInFo, HttpListener<String> listener) {
        String url = getBaseUrl() + "/login";
        // Platform 1 gives .../login/wechat and 2 gives .../login/qq; any other value posts the
        // same third-party fields to plain .../login.
        if (thirdUserInFo.getPlatform() == 1) {
            url += "/wechat";
        } else if (thirdUserInFo.getPlatform() == 2) {
            url += "/qq";
        }
        HttpRequest.Builder build = new HttpRequest.Builder(url);
        build.addParam("open_id", thirdUserInFo.getOpenid());
        build.addParam("token", thirdUserInFo.getToken());
        build.addParam("nickname", thirdUserInFo.getNickName());
        build.addParam("avatar", thirdUserInFo.getAvatar());
        build.addParam("gender", thirdUserInFo.getGender());
        build.setMethod(1);
        sendRequest(context, build, listener);
    }

    /**
     * 退出账号
     */

    public static void logout(final Context context, String accessToken) {

        String url = getBaseUrl() + "/logout";
        HttpRequest.Builder build = new HttpRequest.Builder(url);
        build.addParam("access_token", accessToken);
        build.setMethod(1);
        // No listener is passed, so the caller is never told the outcome of the logout call.
        sendRequest(context, build, null);

    }


    public static void checkPhoneBound(final Context context, String fromAction, HttpListener<Boolean> httpListener) {
        // The check is not a request of its own: ForgotStartCallback, built from the listener,
        // context and fromAction, receives the /tokenx reply and carries the flow on from there.
        ForgotStartCallback forgotStartCallback = new ForgotStartCallback(httpListener, context, fromAction);
        requestToken(context, forgotStartCallback);
    }

    /**
     * 更新个人资料
     *
     * @param context
     */
    public static void updateProfile(Context context, String accessToken, TalvavanUserInFo talvavanUserInFo, HttpListener<String> listener) {
        String url = getBaseUrl() + "/profile";
        HttpRequest.Builder build = new HttpRequest.Builder(url);
        // Every profile field is sent on each update alongside the access token, taking the user
        // object's values as they stand.
        build.addParam("access_token", accessToken);
        build.addParam("avatar", talvavanUserInFo.getAvatar());
        build.addParam("nickname", talvavanUserInFo.getNickName());
        build.addParam("birthday", talvavanUserInFo.getBirthday());
        build.addParam("gender", talvavanUserInFo.getGender());
        build.addParam("job", talvavanUserInFo.getWorkStatus());
        build.addParam("marriage", talvavanUserInFo.getMarried());
        build.addParam("birth_timezone", talvavanUserInFo.getTimezone());
        build.setMethod(1);
        sendRequest(context, build, listener);
    }

    public static void getAccountState(final Context context, String email, String talvavanToken, HttpListener<String> listener) {
        String url = getBaseUrl() + "/account/state";
        HttpRequest.Builder build = new HttpRequest.Builder(url);
        build.addParam("account", email);
        build.addParam("token", talvavanToken);
        build.setMethod(0);
        sendRequest(context, build, listener);
    }


    /**
     * 修改密码
     *
     * @param context
     * @param httpListener
     */
    public static void changePassword(final Context context, String accessToken, String newPassword, String newRePassword, HttpListener<String> httpListener) {
        String url = getBaseUrl() + "/passwd";
        HttpRequest.Builder build = new HttpRequest.Builder(url);
        build.addParam("access_token", accessToken);
        build.addParam("password", newPassword);
        build.addParam("confirm_password", newRePassword);
        build.setMethod(1);
        sendRequest(context, build, httpListener);
    }


    /**
     * 绑定手机号
     *
     * @param context
     * @param accessToken
     * @param phone
     * @param imgCaptcha
     * @param httpListener
     */
    public static void bindPhone(Context context, String accessToken, String phone, String imgCaptcha, HttpResponseCallback<String> httpListener) {
        // bindPhone and modifyPhone take an HttpResponseCallback, which sendRequest accepts as its
        // HttpListener.
        String url = getBaseUrl() + "/phone/bind";
        HttpRequest.Builder build = new HttpRequest.Builder(url);
        build.addParam("access_token", accessToken);
        build.addParam("phone", phone);
        build.addParam("code", imgCaptcha);
        build.setMethod(1);
        sendRequest(context, build, httpListener);
    }

    /**
     * 更换手机号
     */
    public static void modifyPhone(Context context, String accessToken, String phone, String bind_phone, String imgCaptcha, HttpResponseCallback<String> httpListener) {
        String url = getBaseUrl() + "/phone/modify";
        HttpRequest.Builder build = new HttpRequest.Builder(url);
        build.addParam("access_token", accessToken);
        build.addParam("phone", phone);
        build.addParam("bind_phone", bind_phone);
        build.addParam("code", imgCaptcha);
        build.setMethod(1);
        sendRequest(context, build, httpListener);
    }

    /**
     * 发送手机号验证码
     *
     * @param context
     * @param uuid
     * @param talvavanToken
     * @param phone
     * @param httpListener
     */
    public static void sendSms(Context context, String uuid, String code, String talvavanToken, String phone, boolean isForgot, HttpListener<String> httpListener) {
        String url = getBaseUrl() + "/sms/send";
        HttpRequest.Builder build = new HttpRequest.Builder(url);
        build.addParam("token", talvavanToken);
        build.addParam("phone", phone);
        // app_account comes from the registered message client, with isForgot telling it which
        // flow is asking; it is left out when no client is registered or the client returns an
        // empty value.
        final ILoginMsgClick msgClick = LoginMsgHandler.getInstance().getMsgClient();
        if (msgClick != null) {
            String account = msgClick.getAppAccount(context, isForgot);
            if (!TextUtils.isEmpty(account)) {
                build.addParam("app_account", account);
            }
        }
        // uuid and code are optional: null or empty values are left out rather than sent blank, so
        // a send without them carries only token and phone plus the shared fields.
        if (!TextUtils.isEmpty(uuid))
            build.addParam("uuid", uuid);
        if (!TextUtils.isEmpty(code))
            build.addParam("code", code);
        build.setMethod(1);
        sendRequest(context, build, httpListener);
    }

    /**
     * 手机号登录
     *
     * @param context
     * @param phone
     * @param phoneCode
     * @param password
     * @param httpListener
     */
    public static void loginByPhone(final Context context, String phone, String phoneCode, String password, boolean needThirdLastCheck, HttpListener<String> httpListener) {
        // With needThirdLastCheck set, login is deferred: a token is fetched first, and
        // RegisterCallback, holding phone, password and context, continues from its reply;
        // phoneCode is not passed on in that branch.
        if (needThirdLastCheck) {
            RegisterCallback registerCallback = new RegisterCallback(httpListener, phone, password, context);
            requestToken(context, registerCallback);
        } else {
            String url = getBaseUrl() + "/login";
            HttpRequest.Builder build = new HttpRequest.Builder(url);
            build.addParam("phone", phone);
            build.addParam("code", phoneCode);
            build.addParam("password", password);
            build.setMethod(1);
            sendRequest(context, build, httpListener);
        }
    }

    /**
     * 忘记密码
     */

    public static void resetPassword(final Context context, String imgCode, String account, boolean isForgot, String smsCode, String password, HttpListener<String> httpListener) {
        String url = getBaseUrl() + "/forgot";
        HttpRequest.Builder build = new HttpRequest.Builder(url);
        // The value received as imgCode is sent under the token key, the same key sendSms uses for
        // its token argument.
        build.addParam("token", imgCode);
        build.addParam("account", account);
        build.addParam("code", smsCode);
        build.addParam("password", password);
        final ILoginMsgClick msgClick = LoginMsgHandler.getInstance().getMsgClient();
        if (msgClick != null) {
            String appAccount = msgClick.getAppAccount(context, isForgot);
            if (!TextUtils.isEmpty(appAccount)) {
                build.addParam("app_account", appAccount);
            }
        }
        build.setMethod(1);
        sendRequest(context, build, httpListener);
    }

    public static void loginByAccount(final Context context, boolean isPhoneLogin, String account, String captchaOrPassword, HttpListener<String> httpListener) {
        String url = getBaseUrl() + "/login";
        HttpRequest.Builder build = new HttpRequest.Builder(url);
        // One endpoint serves both modes: account plus password for account login, or phone plus
        // code for phone login, with captchaOrPassword filling whichever applies.
        if (!isPhoneLogin) {
            build.addParam("account", account);
            build.addParam("password", captchaOrPassword);
        } else {
            build.addParam("phone", account);
            build.addParam("code", captchaOrPassword);
        }
        build.setMethod(1);
        sendRequest(context, build, httpListener);
    }

    /**
     * Fetches a token from /tokenx; checkPhoneBound and loginByPhone use this as the first step of
     * a two-request flow, passing their follow-up callback as the listener.
     */
    public static void requestToken(final Context context, HttpListener<String> httpListener) {
        String url = getBaseUrl() + "/tokenx";
        HttpRequest.Builder build = new HttpRequest.Builder(url);
        build.setMethod(0);
        sendRequest(context, build, httpListener);
    }


    // region 发送请求
    static void sendRequest(Context context, HttpRequest.Builder builder, HttpListener<String> httpListener) {
        // Every request sent here gets the same retry settings and the block of device, app and
        // locale fields below, added after the caller's own parameters.
        builder.setRetryPolicy(10000, 0, 1.0F);
        builder.addParam("v", "3.1");
        builder.addParam("device_id", DeviceIdProvider.getDeviceId(context));
        builder.addParam("device_name", android.os.Build.MODEL);
        builder.addParam("system", "android");
        builder.addParam("system_version", Build.VERSION.RELEASE);
        // The message client is optional: app, mmc_appid and mmc_channel are each added only when
        // a client is registered and the matching value is non-empty.
        final ILoginMsgClick msgClick = LoginMsgHandler.getInstance().getMsgClient();
        if (msgClick != null && !TextUtils.isEmpty(msgClick.getAppName(context))) {
            builder.addParam("app", msgClick.getAppName(context));
        }
        builder.addParam("channel", UmengUtils.getChannel(context));
        // Both tag fields carry the same product code, and device_id is repeated below as
        // mmc_devicesn.
        builder.addParam("mmc_code_tag", AppInfoUtil.getProductCode(context));
        builder.addParam("mmc_operate_tag", AppInfoUtil.getProductCode(context));
        builder.addParam("mmc_package", AppInfoUtil.getPackageName(context));
        if (msgClick != null && !TextUtils.isEmpty(msgClick.getAppid())) {
            builder.addParam("mmc_appid", msgClick.getAppid());
        }
        if (msgClick != null && !TextUtils.isEmpty(msgClick.getChannel())) {
            builder.addParam("mmc_channel", msgClick.getChannel());
        }
        // Decided by the JVM default locale: country CN gives zh_cn, and any other country,
        // including an empty one, gives fanti.
        builder.addParam("mmc_lang", "CN".equals(Locale.getDefault().getCountry()) ? "zh_cn" : "fanti");
        builder.addParam("mmc_platform", "Android");
        builder.addParam("mmc_devicesn", DeviceIdProvider.getDeviceId(context));
        // lang reads the resources' configuration locale instead, which can differ from the
        // default locale used above. For language zh and country TW it becomes zh-tw; with no
        // country it is just the lowercased language, such as en.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        builder.addParam("lang", (language + (TextUtils.isEmpty(country) ? "" : "-" + country.toLowerCase())).toLowerCase());
        // Every request sent through here carries the same login_request_tag when handed to
        // MMCHttpClient.
        MMCHttpClient.getInstance(context).request(builder.build(), httpListener, "login_request_tag");
    }

    // endregion

    public static void requestCaptcha(Context context, String uuid, HttpListener<byte[]> imgCaptchaHttpListener) {
        String captchaUrl = getBaseUrl() + "/sms/captch";
        HttpRequest.Builder build_caption = new HttpRequest.Builder(captchaUrl);
        build_caption.addParam("uuid", uuid);
        build_caption.setMethod(0);
        // Goes to byteRequest directly, so the listener gets the reply as a byte array, and the
        // request carries none of the shared fields that sendRequest adds.
        MMCHttpClient.getInstance(context).byteRequest(build_caption.build(), imgCaptchaHttpListener, "login_request_tag");
    }

    public static void refreshToken(Context context, String expiredToken, String refreshToken, HttpListener<String> tokenHttpListener) {
        String refreshTokenUrl = getBaseUrl() + "/token/refresh";
        HttpRequest.Builder build_token = new HttpRequest.Builder(refreshTokenUrl);
        // Sends the expired access token and the refresh token together; the reply comes back to
        // tokenHttpListener as a string.
        build_token.addParam("access_token", expiredToken);
        build_token.addParam("refresh_token", refreshToken);
        build_token.setMethod(1);
        sendRequest(context, build_token, tokenHttpListener);
    }

    public static void requestSmsUuid(Context context, HttpListener<String> httpListener) {
        String captchaUuidUrl = getBaseUrl() + "/sms/uuid";
        HttpRequest.Builder build_caption_uuid = new HttpRequest.Builder(captchaUuidUrl);
        build_caption_uuid.setMethod(0);
        sendRequest(context, build_caption_uuid, httpListener);
    }

    /**
     * 请求登录个人资料
     *
     * @param context
     */
    public static void getProfile(Context context, String accessToken, HttpListener<String> httpListener) {
        String captchaUuidUrl = getBaseUrl() + "/profile";
        HttpRequest.Builder build_caption_uuid = new HttpRequest.Builder(captchaUuidUrl);
        build_caption_uuid.addParam("access_token", accessToken);
        build_caption_uuid.setMethod(0);
        sendRequest(context, build_caption_uuid, httpListener);
    }

}
