/*
 * Drives the login and profile screens: validates input with LoginValidator, shows one reused
 * progress dialog, and starts LoginApi requests with callback objects that receive this helper and
 * the calling context. Most account operations read the stored access token from LoginMsgHandler
 * first and stop early when it is empty. Some of them still notify their caller, with null or
 * `onError(null)`, and others return silently. Input that fails validation returns before any
 * progress dialog is shown. `dismissProgress` is there for callbacks to close the dialog opened by
 * `showProgress`. Login and profile events are reported through LoginStatsReporter.
 */
package com.velviria.talvavan.login.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.velviria.base.http.HttpListener;
import com.velviria.base.http.HttpResponseCallback;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.LoginApi;
import com.velviria.talvavan.login.http.LoginJsonParser;
import com.velviria.talvavan.login.http.ThirdUserInFo;
import com.velviria.talvavan.login.http.TokenModel;
import com.velviria.talvavan.login.validation.LoginValidator;

import oms.mmc.util.DebugConfig;

import java.io.File;

public class LoginUIHelper {

    /**
     * Created lazily by `showProgress` with the first valid context and reused afterwards, so it
     * stays bound to that first context.
     */
    protected ProgressDialog progressDialog;

    /**
     * Does nothing unless the login is valid and a cached user exists. It turns the marriage and
     * work codes into display labels and formats the birthday in the user's timezone. Then it
     * sends either a profile-created or a profile-updated report, and always a login report.
     */
    public static void reportUserInfo(Context context, boolean isCreateUser) {
        LoginMsgHandler loginMsgHandler = LoginMsgHandler.getInstance();
        if (!loginMsgHandler.isLoginValid()) {
            return;
        }

        TalvavanUserInFo userInFo = loginMsgHandler.getUserInfo();
        if (userInFo == null) {
            return;
        }
        String[] marrieds = context.getResources().getStringArray(R.array.talvavan_login_marry_array);
        int married = userInFo.getMarried();

        String newMarried;
        // Codes below 3 index the marriage array directly, so 1 gives `marrieds[1]`. A code of 3
        // or more yields an empty label.
        if (married < 3) {
            newMarried = marrieds[married];
        } else {
            newMarried = "";
        }

        String[] works = context.getResources().getStringArray(R.array.talvavan_login_work_array);
        // A stored work status of 0 keeps index 0, and other values are shifted down by one, so 3
        // gives `works[2]`. Shifted indexes outside 0..7, such as stored 9 giving 8, yield an
        // empty label.
        int workStatus = 0;
        if (userInFo.getWorkStatus() != 0) {
            workStatus = userInFo.getWorkStatus() - 1;
        }
        String newWork;
        if (workStatus <= 7 && workStatus >= 0) {
            newWork = works[workStatus];
        } else {
            newWork = "";
        }

        final long time = userInFo.getBirthday();
        final int timerZone = userInFo.getTimezone();
        String formatTime = LoginUtils.formatTimestampWithPattern(time, timerZone, "");

        int gender = userInFo.getGender();
        String newGender;
        if (gender != 2) {
            if (gender == 1) {
                newGender = "";
            } else {
                newGender = "";
            }
        } else {
            newGender = "";
        }

        if (isCreateUser) {
            LoginStatsReporter.reportUserProfile(userInFo, formatTime, newGender, newMarried, newWork);
        } else {
            LoginStatsReporter.reportUserProfileUpdate(userInFo, formatTime, newGender, newMarried, newWork);
        }
        LoginStatsReporter.reportUserLogin(userInFo);
    }

    private void reportLoginType(String type) {
        LoginStatsReporter.reportPhoneEvent(type);
    }

    /**
     * Non-activity contexts count as valid. `isDestroyed()` exists only from API 17, so below that
     * only `isFinishing` is checked.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires a stored token. It broadcasts the fixed action with this package name and type 2,
     * reports an app launch, then calls logout with that same token.
     */
    public static void sendLoginBroadcast(Context context) {
        String accessToken = LoginMsgHandler.getInstance().getAccessToken2();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        final Intent intent = new Intent();
        intent.setAction("mmc.talvavan.login.action");
        intent.putExtra("talvavan_login_pkg", context.getPackageName());
        intent.putExtra("talvavan_login_type", 2);
        context.sendBroadcast(intent);
        LoginStatsReporter.reportAppLaunch();
        LoginApi.logout(context, accessToken);
    }




    /**
     * Returns early when the dialog's context is a finishing or destroyed activity, so no window
     * operation is attempted on an activity that is going away.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            Context context = progressDialog.getContext();
            if (isContextInvalid(context)) {
                return;
            }
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void finishActivity(Context context) {
        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Shows progress, then asks for an SMS uuid. The given listener is carried inside
     * `UuidCallback` rather than called here.
     */
    protected void requestUserInfo(Context context, HttpListener<String> listener) {
        showProgress(context);
        final ToastHelper toastHelper = ToastHelper.getInstance();

        LoginApi.requestSmsUuid(context, new UuidCallback(this, context, toastHelper, listener));
    }

    public interface IGetUserData {
        void onReceivedUserInFo(TalvavanUserInFo response);
    }

    /**
     * Without a token, the getter receives null immediately and no progress dialog appears.
     */
    public void fetchUserInfo(Context context, final IGetUserData userGetter) {
        final ToastHelper toastHelper = ToastHelper.getInstance();

        String accessToken = LoginMsgHandler.getInstance().getAccessToken2();
        if (TextUtils.isEmpty(accessToken)) {
            if (userGetter != null) {
                userGetter.onReceivedUserInFo(null);
            }
            return;
        }

        showProgress(context);
        LoginApi.getProfile(context, accessToken, new GetUserInfoCallback(this, context, userGetter, toastHelper));
    }

    /**
     * `reportUserInfo` reads the cached user, not `modifyUserData`, so the reported update
     * reflects the profile as stored before this request.
     */
    public void updateUserInfo(Context context, TalvavanUserInFo modifyUserData, final IGetUserData userGetter) {
        String accessToken = LoginMsgHandler.getInstance().getAccessToken2();
        if (TextUtils.isEmpty(accessToken)) {
            if (userGetter != null) {
                userGetter.onReceivedUserInFo(null);
            }
            return;
        }

        reportUserInfo(context, false);

        showProgress(context);
        LoginApi.updateProfile(context, accessToken, modifyUserData, new ModifyUserInfoCallback(this, context, userGetter));
    }

    /**
     * Platform 1 and 2 each report a login type, and other platform values send the request
     * without a report.
     */
    public void loginWithThirdUser(Context context, ThirdUserInFo userInfo) {
        final ToastHelper toastHelper = ToastHelper.getInstance();

        showProgress(context);
        if (userInfo.getPlatform() == 1) {
            reportLoginType("");
        } else if (userInfo.getPlatform() == 2) {
            reportLoginType("");
        }
        LoginApi.thirdPartyLogin(context, userInfo, new ThirdLoginCallback(this, context, toastHelper));
    }

    /**
     * The login time is added to the JSON before parsing, so the saved token carries it. Old login
     * data is cleared and the new token saved before `fetchUserInfo`, because that method reads
     * the stored access token. Saving it later would make the fetch find no token or an old one.
     */
    public void loginWithCode(Context context, String tokenJson) {
        ToastHelper toastHelper = ToastHelper.getInstance();
        tokenJson = LoginJsonParser.addLoginTime(tokenJson);
        TokenModel tokenModel = LoginJsonParser.parseTokenModel(tokenJson);
        if (tokenModel == null) {
            toastHelper.showToast(context, R.string.talvavan_login_hint_login_fail);
            return;
        }

        if (DebugConfig.debug) {
            DebugConfig.log("login_request_tag", "login=============>" + tokenModel.toString());
        }
        LoginMsgHandler loginMsgHandler = LoginMsgHandler.getInstance();
        loginMsgHandler.clearLoginData(context);
        loginMsgHandler.saveToken(context, tokenJson, tokenModel);

        fetchUserInfo(context, new LoginSuccessReceiver(this, context, loginMsgHandler, toastHelper));
    }

    /**
     * When the email check fails, no request is made and the callback is never invoked.
     */
    public void verifyAccount(Context context, String emailOrusername, final HttpResponseCallback<Boolean> callback) {
        ToastHelper toastHelper = ToastHelper.getInstance();

        if (LoginValidator.checkEmailAccount(context, emailOrusername)) {
            showProgress(context);
            LoginApi.checkPhoneBound(context, emailOrusername, new RegisterCheckCallback(this, context, callback, toastHelper));
        }
    }

    /**
     * Two network steps: `requestUserInfo` first fetches a uuid, and `SendPicVerifyCallback` then
     * holds the address and `receiveNet` for the follow-up.
     */
    public void requestVerifyCode(final Context context, final String emailOrPhone, IReceiveNet receiveNet) {
        ToastHelper toastHelper = ToastHelper.getInstance();

        requestUserInfo(context, new SendPicVerifyCallback(this, context, receiveNet, emailOrPhone, toastHelper));
    }

    public void checkRegistState(final Context context, String emailOrPhone, String region, IRegistState registState) {
        ToastHelper toastHelper = ToastHelper.getInstance();
        showProgress(context);
        LoginApi.getAccountState(context, region, emailOrPhone, new AccountStatusCallback(this, context, registState, toastHelper));
    }

    /**
     * Needs a stored token. The three checks run in order and stop at the first failure, and a
     * pass sends a change-password request.
     */
    public void registerAccount(Context context, String username, String passWord, String confirmPpassWorld) {
        final ToastHelper toastHelper = ToastHelper.getInstance();
        String accessToken = LoginMsgHandler.getInstance().getAccessToken2();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        if (!LoginValidator.checkCodeNotEmpty(context, false, username)
                || !LoginValidator.checkPasswordFormat(context, passWord)
                || !LoginValidator.checkPasswordMatch(context, passWord, confirmPpassWorld)) {
            return;
        }
        showProgress(context);
        LoginApi.changePassword(context, accessToken, username, passWord, new ModifyPasswordCallback(this, context, toastHelper));
    }

    /**
     * Checks phone format, captcha, password format and confirmation in that order, then sends a
     * reset-password request carrying the `isRegist` flag.
     */
    public void registerFull(Context context, String emailOrUsername, String phone, String captcha,
                             String password, String conformPwd, boolean isRegist) {
        final ToastHelper toastHelper = ToastHelper.getInstance();

        if (!LoginValidator.checkPhoneFormat(context, isRegist, phone)
                || !LoginValidator.checkCodeNotEmpty(context, true, captcha)
                || !LoginValidator.checkPasswordFormat(context, password)
                || !LoginValidator.checkPasswordMatch(context, password, conformPwd)) {
            return;
        }
        showProgress(context);
        LoginApi.resetPassword(context, emailOrUsername, phone, isRegist, captcha, password, new ForgetPwdCallback(this, context, toastHelper));
    }

    public void requestRegisterCode(Context context, String mark, String region, String uuid, String token,
                                    boolean isPhoneType, final IReceiveNet receiveNet) {
        showProgress(context);
        final ToastHelper toastHelper = ToastHelper.getInstance();
        LoginApi.sendSms(context, mark, region, uuid, token, isPhoneType, new VerifyCodeCallback(this, context, toastHelper, uuid, receiveNet));
    }

    /**
     * Email login checks only the email address, while other logins check the phone format and the
     * second field. The password format is checked in both cases. The message client is read
     * before the request and passed to `RegisterCallback`.
     */
    public void loginAccount(Context context, String emailOrPhone, String mobileOrPwd, String password, boolean isEmail, boolean isEmailLogin) {
        final ToastHelper toastHelper = ToastHelper.getInstance();
        final ILoginMsgClick msgClick = LoginMsgHandler.getInstance().getMsgClient();

        if (isEmailLogin) {
            if (!LoginValidator.checkEmailAccount(context, emailOrPhone)) {
                return;
            }
        } else {
            if (!LoginValidator.checkPhoneFormat(context, isEmail, emailOrPhone) || !LoginValidator.checkCodeNotEmpty(context, true, mobileOrPwd)) {
                return;
            }
        }

        if (!LoginValidator.checkPasswordFormat(context, password)) {
            return;
        }
        showProgress(context);
        LoginApi.loginByPhone(context, emailOrPhone, mobileOrPwd, password, isEmailLogin,
                new RegisterCallback(this, context, toastHelper, msgClick));
    }

    /**
     * Phone logins validate the phone format, and username logins only require the name to be
     * non-empty. The code check then receives `isPhoneType`.
     */
    public void loginByPhoneOrName(final Context context, String emailOrUsername, String password,
                                   boolean isEmail, final boolean isPhoneType) {
        final ToastHelper toastHelper = ToastHelper.getInstance();

        if (isPhoneType) {
            if (!LoginValidator.checkPhoneFormat(context, isEmail, emailOrUsername)) {
                return;
            }
        } else {
            if (!LoginValidator.checkPhoneNotEmpty(context, emailOrUsername)) {
                return;
            }
        }

        if (!LoginValidator.checkCodeNotEmpty(context, isPhoneType, password)) {
            return;
        }
        showProgress(context);
        reportLoginType(isPhoneType ? "phone" : "username");
        LoginApi.loginByAccount(context, isPhoneType, emailOrUsername, password, new LoginCallback(this, context, isPhoneType, toastHelper));
    }

    /**
     * `emailPhone` is only validated here. The token request that follows does not receive it.
     */
    public void fetchPicCaptcha(Context context, String emailPhone, boolean isEmail, final HttpResponseCallback<String> callback) {
        final ToastHelper toastHelper = ToastHelper.getInstance();
        if (!LoginValidator.checkPhoneFormat(context, isEmail, emailPhone)) {
            return;
        }
        showProgress(context);
        LoginApi.requestToken(context, new TokenCallback(this, context, toastHelper, callback));
    }

    /**
     * A missing token reports `onError(null)`. Failed validation returns with no callback, and no
     * progress dialog is shown on any path.
     */
    public void sendCodeWithCallback(Context context, String region, boolean isEmail, String accounts, String code,
                                     final HttpResponseCallback<String> callback) {
        final String accessToken = LoginMsgHandler.getInstance().getAccessToken2();
        if (TextUtils.isEmpty(accessToken)) {
            callback.onError(null);
            return;
        }

        if (!LoginValidator.checkPhoneFormat(context, isEmail, accounts) || !LoginValidator.checkCodeNotEmpty(context, true, code)) {
            return;
        }
        LoginApi.modifyPhone(context, accessToken, region, accounts, code, callback);
    }

    /**
     * Without a token it returns and the callback is never called.
     */
    public void uploadAvatar(Context context, boolean isRelswant, File filePath, final HttpListener<String> callback) {
        final String accessToken = LoginMsgHandler.getInstance().getAccessToken2();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        AvatarUploader.uploadAvatarForUser(context, isRelswant, filePath, accessToken, callback);
    }

    /**
     * Despite its name, this sends a phone-binding request, with the same token and validation
     * rules as `sendCodeWithCallback`.
     */
    public void resetPassword(Context context, boolean isAdd, String accounts, String code, final HttpResponseCallback<String> callback) {
        final String accessToken = LoginMsgHandler.getInstance().getAccessToken2();
        if (TextUtils.isEmpty(accessToken)) {
            callback.onError(null);
            return;
        }

        if (!LoginValidator.checkPhoneFormat(context, isAdd, accounts) || !LoginValidator.checkCodeNotEmpty(context, true, code)) {
            return;
        }
        LoginApi.bindPhone(context, accessToken, accounts, code, callback);
    }

    /**
     * The `isShowing` check makes repeated calls harmless while a request is already in flight.
     */
    public void showProgress(Context context) {
        if (isContextInvalid(context)) {
            return;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            String hint = context.getString(R.string.talvavan_login_waiting_text);
            progressDialog.setMessage(hint);
        }

        if (progressDialog.isShowing()) {
            return;
        }

        progressDialog.show();
    }

    public interface IReceiveNet {
        void getPicVerifyCode(Bitmap bitmap, String netSign, String boxMsg);

        void hasSendCode();
    }

    public interface IRegistState {
        void hasRegist(boolean hasRegist);
    }
}
