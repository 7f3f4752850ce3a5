/*
 * Answers a web page's requests for app, device and user data, and starts downloads and payment,
 * as the default handler behind both bridge interfaces. Each getter builds a JSONObject from the
 * bound activity and WebIntentParams and returns it as a string. When given a callback name, it
 * also pushes the result to the page through sendJsCallback. postMessage is a second entry point:
 * it takes one JSON message and reflectively calls the matching method. Many actions have empty
 * bodies and do nothing unless a subclass overrides them. activity, webView and params must be set
 * before any method runs, through the four-argument constructor or bind.
 */
package oms.mmc.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.talvavan.pay.model.PayParams;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import oms.mmc.R;
import oms.mmc.util.AppInfoUtil;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.DeviceIdProvider;
import oms.mmc.util.DeviceInfoUtil;
import oms.mmc.web.model.OnlineUserStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Default implementation of {@link IJsCallJavaCallBack}.
 */
public class JsCallJavaBridge implements IJsCallJavaCallBack, IJsCallJavaCallBackV2 {
    /** Activity reference */
    protected Activity activity;
    /** Target class for pay flow */
    protected Class<?> targetClass;
    /** WebView reference */
    public WebView webView;
    /** Intent parameters */
    protected WebIntentParams params;

    /**
     * Leaves every field null, so bind must be called before any other method.
     */
    public JsCallJavaBridge() {
    }

    public JsCallJavaBridge(Activity activity, Class<?> targetClass, WebView webView, WebIntentParams params) {
        this.activity = activity;
        this.targetClass = targetClass;
        this.webView = webView;
        this.params = params;
    }

    /**
     * 向js发送消息
     */
    public static void sendJsCallback(WebView webView, String successCallBackName, int status, String data, String nwVersion) {
        // The payload is {"status":...,"data":...}. data is put in as a string, so a JSON result
        // arrives encoded twice and the page must parse data on its own.
        JSONObject retObject = new JSONObject();
        try {
            retObject.put("status", status);
            retObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nothing is sent when no callback name is given. This is how the overloads without a
        // callback stay silent.
        if (!TextUtils.isEmpty(successCallBackName)) {
            // The payload is quoted as a JS string literal. With an empty nwVersion the named
            // function is called directly, so cb gives javascript:cb("{\"status\":1,...}").
            // Otherwise the name and the payload both go to MMCWKEventWeb.callJsFunc.
            webView.loadUrl(TextUtils.isEmpty(nwVersion) ? "javascript:" + successCallBackName + "(" + JSONObject.quote(retObject.toString()) + ")" : String.format("javascript:MMCWKEventWeb.callJsFunc(%s, %s);", JSONObject.quote(successCallBackName), JSONObject.quote(retObject.toString())));
        }
    }

    @Override
    public String getAppInfo() {
        // A null callback name means the result is only returned, not pushed. The other
        // no-argument overloads below work the same way.
        return getAppInfo(null);
    }

    @Override
    public String getAppInfo(String successCallBackName) {
        JSONObject appInfoJSON = buildAppInfo();
        sendJsCallback(webView, successCallBackName, 1, appInfoJSON.toString(), params.getNwVersion());
        return appInfoJSON.toString();
    }


    /**
     * 获取一些基本信息
     */
    @Override
    public String MMCGetCommonParams() {
        return MMCGetCommonParams(null);
    }

    @Override
    public String MMCGetCommonParams(String successCallBackName) {
        JSONObject info = buildVersionInfo();

        sendJsCallback(webView, successCallBackName, 1, info.toString(), params.getNwVersion());
        return info.toString();
    }

    @Override
    public String getUserInfo() {
        return getUserInfo(null);
    }

    @Override
    public String getUserInfo(String successCallBackName) {
        // Sends the birthday in seconds, unlike getLastUserInfoFromApp, which sends a formatted
        // date.
        JSONObject userInfoObj = buildTimestampUserInfo();

        sendJsCallback(webView, successCallBackName, 1, userInfoObj.toString(), params.getNwVersion());
        return userInfoObj.toString();
    }

    @Override
    public void MMCOnlineUserInfo(String userInfoStr) {
        MMCOnlineUserInfo(userInfoStr, null);
    }

    @Override
    public void MMCOnlineUserInfo(String userInfoStr, String successCallBackName) {
        // Stores the string as given for later reads by fetchOnlineUserInfo. The callback name is
        // ignored and nothing is sent back to the page.
        OnlineUserStore.getInstance(activity.getApplicationContext()).saveUserInfo(userInfoStr);
    }

    @Override
    public String MMCOnlineGetUserInfo(String callBackName) {
        // The single argument is the params JSON, passed on with no callback name.
        return MMCOnlineGetUserInfo(callBackName, null);
    }

    @Override
    public String MMCOnlineGetUserInfo(String params, String successCallBackName) {
        JSONObject retret = fetchOnlineUserInfo(params);
        // this.params is needed because the parameter named params hides the field.
        sendJsCallback(webView, successCallBackName, 1, retret.toString(), this.params.getNwVersion());
        return retret.toString();
    }

    @Override
    public String getDeviceInfo() {
        return getDeviceInfo(null);
    }

    @Override
    public String getDeviceInfo(String successCallBackName) {
        JSONObject deviceObj = buildDeviceInfo();
        sendJsCallback(webView, successCallBackName, 1, deviceObj.toString(), params.getNwVersion());
        return deviceObj.toString();
    }

    @Override
    public String getLastUserInfoFromApp() {
        return getLastUserInfoFromApp(null);
    }

    @Override
    public String getLastUserInfoFromApp(String successCallBackName) {
        JSONObject lastUserInfo = buildFormattedUserInfo();
        sendJsCallback(webView, successCallBackName, 1, lastUserInfo.toString(), params.getNwVersion());
        return lastUserInfo.toString();
    }

    @Override
    public void showAd() {
        // Only in debug mode does it show a toast and then call the page's showAdCallback.
        // Otherwise it does nothing.
        if (DebugConfig.debug) {
            Toast.makeText(activity, "弹出广告,覆写盖方法然后处理回调", Toast.LENGTH_SHORT).show();
            // post queues the loadUrl call on the WebView's message queue instead of making it
            // here.
            webView.post(new ShowAdCallbackRunnable(this));
        }
    }

    @Override
    public void MMCDownLoadApp(String downUrl) {
        // Saves to app.apk in the parent of the external cache directory.
        // ApkDownloadCallback.onSuccess installs from that same path, so the two must change
        // together.
        OkGo.<java.io.File>get(downUrl).execute(new ApkDownloadCallback(this, activity.getExternalCacheDir().getParent(), "app.apk"));
    }

    @Override
    public void MMCDailySign(String params) {
        MMCDailySign(params, null);
    }

    @Override
    public void MMCDailySign(String params, String successCallBackName) {

    }

    @Override
    public void MMCComment() {
        MMCComment(null);
    }

    @Override
    public void MMCComment(String successCallBackName) {

    }

    @Override
    public void MMCLocalNotification(String params) {
        MMCLocalNotification(params, null);
    }

    @Override
    public void MMCLocalNotification(String params, String successCallBackName) {

    }

    @Override
    public void MMCOnlinePay(String params) {
        MMCOnlinePay(params, null);
    }

    @Override
    public void MMCOnlinePay(String orderParams, String successCallBackName) {
        // In debug mode the raw order JSON is logged and shown in a toast before any parsing.
        if (DebugConfig.debug) {
            DebugConfig.logTagged("前端调用支付传递的数据", orderParams);
            Toast.makeText(activity, "请求支付数据：" + orderParams, Toast.LENGTH_SHORT).show();
        }
        try {
            // Input that is not JSON, or that has no order_id key, throws here and lands in the
            // catch. Only an order_id that is present but empty reaches the toast below.
            JSONObject orderJson = new JSONObject(orderParams);
            String orderId = orderJson.getString("order_id");
            if (TextUtils.isEmpty(orderId)) {
                Toast.makeText(activity, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if (params.getPayVersion() == 1) {
                // payVersion 1 paid through the old pay SDK (oms.mmc.pay: PayIntentParams and its
                // MMCPayActivity), which is not in this build: the user is told, nothing is paid.
                Toast.makeText(activity, "该支付方式不可用", Toast.LENGTH_SHORT).show();
            } else {
                startPayFlow(orderId, orderJson);
            }
        } catch (Exception e) {
            // Failures are only printed, so outside debug mode the page gets no sign that payment
            // did not start.
            e.printStackTrace();
            if (DebugConfig.debug) {
                Toast.makeText(activity, "请传递带有order_id的正确的Json", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void MMCGoto(String params) {
        MMCGoto(params, null);
    }

    @Override
    public void MMCGoto(String params, String successCallBackName) {

    }

    @Override
    public void MMCCloseWindow() {
        MMCCloseWindow(null);
    }

    @Override
    public void MMCCloseWindow(String successCallBackName) {

    }

    @Override
    public void MMCRegist() {
        MMCRegist(null);
    }

    @Override
    public void MMCRegist(String successCallBackName) {

    }

    @Override
    public void MMCLogin() {
        MMCLogin(null);
    }

    @Override
    public void MMCLogin(String successCallBackName) {

    }

    @Override
    public void MMCOpenWindow(String url) {
        MMCOpenWindow(url, null);
    }

    @Override
    public void MMCOpenWindow(String url, String successCallBackName) {

    }

    @Override
    public void MMCShare(String text) {
        MMCShare(text, null);
    }

    @Override
    public void MMCShare(String text, String successCallBackName) {

    }

    @Override
    public void QimingDashiMsg(String params) {
        QimingDashiMsg(params, null);
    }

    @Override
    public void QimingDashiMsg(String params, String successCallBackName) {

    }

    @Override
    public void QimingShowPaidTipsDialog(String params) {
        QimingShowPaidTipsDialog(params, null);
    }

    @Override
    public void QimingShowPaidTipsDialog(String params, String successCallBackName) {

    }

    @Override
    public void QimingAskForWechat(String params) {
        QimingAskForWechat(params, null);
    }

    @Override
    public void QimingAskForWechat(String params, String successCallBackName) {

    }

    /**
     * Helper to bind parameters in one call.
     */
    public JsCallJavaBridge bind(Activity activity, Class<?> targetClass, WebView webView, WebIntentParams params) {
        // Replaces all four references, even with null, and returns this so it can be chained
        // after the empty constructor.
        this.activity = activity;
        this.targetClass = targetClass;
        this.webView = webView;
        this.params = params;
        return this;
    }

    /**
     * Build the app info JSONObject.
     */
    public JSONObject buildAppInfo() {
        JSONObject appInfoJSON = new JSONObject();
        try {
            appInfoJSON.put("pluginid", params.getProductId() + "@" + activity.getPackageName());
            appInfoJSON.put("appname", AppInfoUtil.getAppName(activity));
            appInfoJSON.put("appversion", AppInfoUtil.getVersionName(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appInfoJSON;
    }

    /**
     * Fetch online user info from OnlineUserStore based on params JSON.
     */
    public JSONObject fetchOnlineUserInfo(String paramsStr) {
        try {
            JSONObject paramsJson = new JSONObject(paramsStr);
            // optInt and optString give 0 and "" for missing keys. Only input that is null or not
            // a JSON object reaches the catch.
            int userType = paramsJson.optInt("userType");
            String userTitle = paramsJson.optString("cesuanName");
            String cesuanType = paramsJson.optString("cesuanType");
            return OnlineUserStore.getInstance(activity.getApplicationContext()).getUserInfo(userType, userTitle, cesuanType);
        } catch (Exception e) {
            // The page gets an empty object instead of an error. The dialog appears only in debug
            // mode.
            showDebugDialog("调用MMCOnlineGetUserInfo方法", "参数有错误:" + paramsStr);
            return new JSONObject();
        }
    }

    /**
     * Launch the pay flow based on orderJson content.
     */
    protected void startPayFlow(String orderId, JSONObject orderJson) {
        // The platform defaults to 1. It stays 1 when order_platform_id is missing or not a
        // number, so "abc" keeps 1 while "2" gives 2.
        int payPlatform = 1;
        try {
            // Probes for the pay activity class. If it is absent, the ClassNotFoundException is
            // caught below and no payment starts.
            Class.forName("com.talvavan.pay.PayActivity");
            PayParams payParams = PayParams.genPayParams(params.getProductId(), orderId);
            if (!TextUtils.isEmpty(params.getUserId())) {
                payParams.setUserId(params.getUserId());
            }
            String orderPlatform = orderJson.optString("order_platform_id");
            if (TextUtils.isEmpty(orderPlatform)) {
                orderPlatform = "" + payPlatform;
            }
            try {
                payPlatform = Integer.parseInt(orderPlatform);
            } catch (Exception e) {
            }

            // Coupons apply only on platform 1, and only when both the business id and the user id
            // are non-empty. The rule comes from getRuleId.
            if (payPlatform == 1 && !TextUtils.isEmpty(params.getBussinessId()) && !TextUtils.isEmpty(params.getUserId())) {
                payParams.setUseCoupon(true);
                payParams.setCouponAppId(params.getBussinessId());
                payParams.setCouponRule(params.getRuleId());
                payParams.setCouponExtend("");
                payParams.setCouponExtend2("");
            }
            PayParams.startPay(activity, payParams, targetClass);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Show a debug dialog with title and content, only when debug is enabled.
     */
    private void showDebugDialog(String title, String content) {
        // Returns at once outside debug mode, so this dialog only ever appears in debug.
        if (!DebugConfig.debug) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(content);
        // DismissClickListener tracks the click before it closes the dialog.
        builder.setPositiveButton(R.string.com_velviria_pay_confirm, new DismissClickListener(this));
        builder.create().show();
    }

    /**
     * Build the version/common info JSONObject.
     */
    public JSONObject buildVersionInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("appversion", AppInfoUtil.getVersionName(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Build the device info JSONObject.
     */
    public JSONObject buildDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("pluginid", params.getProductId() + "@" + activity.getPackageName());
            deviceInfo.put("udid", DeviceIdProvider.getUdid(activity));
            deviceInfo.put("deviceid", DeviceInfoUtil.getDeviceId(activity));
            // The key is module and it holds the device model.
            deviceInfo.put("module", android.os.Build.MODEL);
            deviceInfo.put("language", DeviceInfoUtil.getLanguage(activity));
            deviceInfo.put("area", DeviceInfoUtil.getArea(activity));
            deviceInfo.put("systemversion", android.os.Build.VERSION.RELEASE);
            deviceInfo.put("platform", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * Build the formatted user info JSONObject.
     */
    public JSONObject buildFormattedUserInfo() {
        JSONObject userInfo = new JSONObject();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        try {
            userInfo.put("name", params.getUserName() == null ? "" : params.getUserName());
            // Milliseconds are formatted in the device time zone as
            // year-month-day-hour-minute-second, such as 2000-01-02-03-04-05. A birthday of 0 is
            // sent as the string "0".
            userInfo.put("birthday", params.getBirthday() == 0 ? "0" : formatter.format(new Date(params.getBirthday())));
            userInfo.put("sex", params.getGender());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Build the timestamp user info JSONObject.
     * Used by getUserInfo method.
     */
    public JSONObject buildTimestampUserInfo() {
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("name", params.getUserName() == null ? "" : params.getUserName());
            if (params.getBirthday() != 0) {
                // Milliseconds become whole seconds, so 946782245000 becomes 946782245. A birthday
                // of 0 is sent as the long 0, not the string "0" used by buildFormattedUserInfo.
                userInfo.put("birthday", params.getBirthday() / 1000);
            } else {
                userInfo.put("birthday", 0L);
            }
            userInfo.put("sex", params.getGender());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    @Override
    public void postMessage(String json) {
        try {
            // The message is {"methodName":...,"params":...,"callBackID":...}. A missing
            // methodName throws and the whole message is dropped.
            JSONObject jsonObject = new JSONObject(json);
            String methodName = jsonObject.getString("methodName");
            String params = jsonObject.optString("params");
            String callBackId = jsonObject.optString("callBackID");
            // params of "{}" count as none, so an empty object selects an overload without params.
            boolean hasParams = !TextUtils.isEmpty(params) && !"{}".equals(params);
            boolean containCallBackId = !TextUtils.isEmpty(callBackId);
            Method method = null;
            if (hasParams) {
                if (containCallBackId) {
                    // getMethod finds only public methods with exactly these String parameters,
                    // including overrides in a subclass. A missing one throws
                    // NoSuchMethodException, and the catch drops it.
                    method = this.getClass().getMethod(methodName, String.class, String.class);
                } else {
                    method = this.getClass().getMethod(methodName, String.class);
                }
            } else {
                if (containCallBackId) {
                    // With no params but a callback id, the one-String form is used and receives
                    // the id, so MMCComment gets MMCComment(callBackId).
                    method = this.getClass().getMethod(methodName, String.class);
                } else {
                    method = this.getClass().getMethod(methodName);
                }
            }

            if (method != null) {
                method.setAccessible(true);
                if (hasParams) {
                    if (containCallBackId) {
                        method.invoke(this, params, callBackId);
                    } else {
                        method.invoke(this, params);
                    }
                } else {
                    if (containCallBackId) {
                        method.invoke(this, callBackId);
                    } else {
                        method.invoke(this);
                    }
                }
            }
        } catch (Exception e) {
            // Every failure, including exceptions thrown inside the invoked method and wrapped as
            // InvocationTargetException, is only printed.
            e.printStackTrace();
        }
    }
}
