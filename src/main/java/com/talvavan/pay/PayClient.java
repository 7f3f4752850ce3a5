/*
 * Static helpers and per-instance payment launchers for the pay module. init stores sandbox and
 * HMAC settings on PayApi and keeps a global event handler. Each pay method parses a server
 * response string and reports empty or malformed input to the given InnerPayCallback as
 * onPayFailture. Otherwise it hands the order to a WeChat request, an AlipayPayRunnable on a new
 * thread, the in-app browser or an external viewer. The order-string path stores its callback on
 * the instance so PayResultHandler, which holds this client, can report the outcome later. The
 * remaining methods format and parse times and check context and app state.
 */
package com.talvavan.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.net.GsonHelper;
import com.talvavan.pay.net.PayApi;
import com.talvavan.pay.wx.WXPayCallbackManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayClient {

    /**
     * Set only by init and read through getEventHandler; null until init runs.
     */
    private static IPayEventHandle eventHandler;
    @SuppressLint("HandlerLeak")
    Handler handler = new PayResultHandler(this);
    /**
     * Last callback passed to payWithOrderString, read by PayResultHandler.
     */
    InnerPayCallback callback;

    public static long parseDefaultTime(String str) {
        return parseTime("yyyyMMddHHmmss", str);
    }

    /**
     * Parses with the device's default locale; on a ParseException it returns the current time
     * instead, so an unparseable string reads as now.
     */
    public static long parseTime(String format, String str) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return sdf.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }

    public static IPayEventHandle getEventHandler() {
        return eventHandler;
    }

    /**
     * Copies the seven WeChat order fields from the JSON; any missing key makes getString throw
     * and the method return null, which callers treat as failure.
     */
    private PayReq buildPayRequest(Context context, JSONObject jsonObject) {
        try {
            PayReq req = new PayReq();
            req.appId = jsonObject.getString("appid");
            req.partnerId = jsonObject.getString("partnerid");
            req.prepayId = jsonObject.getString("prepayid");
            req.nonceStr = jsonObject.getString("noncestr");
            req.timeStamp = jsonObject.getString("timestamp");
            req.packageValue = jsonObject.getString("package");
            req.sign = jsonObject.getString("sign");
            return req;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * enableAutoReg goes straight to the factory as its third argument; autoReg decides whether
     * registerApp is called with the same appId.
     */
    public static IWXAPI createWxApi(Context context, String appId, boolean enableAutoReg, boolean autoReg) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId, enableAutoReg);
        if (autoReg) {
            // 微信注册
            wxApi.registerApp(appId);
        }
        return wxApi;
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds, each zero-padded to two digits,
     * with hours not capped; e.g. 3,725,000 ms is 3725 s, giving 1 h, 62 % 60 = 2 min and 5 s, so
     * "01:02:05".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / (60 * 60);
        long minutes = seconds / 60 % 60;
        long second = seconds % 60;
        final String hourStr = String.format("%02d", hours);
        final String minuteStr = String.format("%02d", minutes);
        final String secondStr = String.format("%02d", second);
        return hourStr + ":" + minuteStr + ":" + secondStr;
    }

    public void payWithOrderString(Activity activity, String responseStr, InnerPayCallback callback) {
        // Stored before any check so PayResultHandler can reach it once the payment thread posts
        // its result.
        this.callback = callback;
        if (TextUtils.isEmpty(responseStr)) {
            // pay failture
            if (callback != null) {
                callback.onPayFailture();
            }
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // parameters is itself a JSON string, parsed again to reach the order text under the
            // key string.
            String parameters = jsonObject.getString("parameters");
            JSONObject orderObject = new JSONObject(parameters);
            String orderString = orderObject.getString("string");
            Runnable payRunnable = new AlipayPayRunnable(this, activity, orderString);
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (JSONException e) {
            e.printStackTrace();
            // pay failture
            if (callback != null) {
                callback.onPayFailture();
            }
        }
    }

    public void payInWebBrowser(Activity activity, String response, InnerPayCallback callback) {
        try {
            if (TextUtils.isEmpty(response)) {
                // pay failture
                if (callback != null) {
                    callback.onPayFailture();
                }
                return;
            }
            final JSONObject jsonObject = new JSONObject(response);
            final String chargeUrl = jsonObject.getString("charge_url");
            // Opens the charge URL in WebBrowserActivity titled 支付订单; a missing key or bad JSON
            // lands in the catch and reports failure.
            WebBrowserActivity.openUrl(activity, chargeUrl, "", "支付订单");
        } catch (Exception e) {
            e.printStackTrace();
            // pay failture
            if (callback != null) {
                callback.onPayFailture();
            }
        }
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, TalvavanPayListener listener) {
        // Only request code 567 with RESULT_OK and non-null data is handled; any other result
        // calls neither listener method.
        if (requestCode == 567) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                final int status = data.getIntExtra("pay_status", 0);
                // pay_status 2 means success, and the pay_order_data JSON is turned into a
                // PayOrderModel; any other value, including the default 0, is reported as failure
                // with null.
                if (status == 2) {
                    //pay success
                    final String result = data.getStringExtra("pay_order_data");
                    if (listener != null) {
                        listener.onPaySuccess(GsonHelper.fromJson(result, PayOrderModel.class));
                    }
                } else {
                    //pay failture or cancel
                    if (listener != null) {
                        listener.onPayFail(null);
                    }
                }
            }
        }
    }

    public void clearWxCallback() {
        WXPayCallbackManager.getInstance().clear();
    }

    /**
     * Sets PayApi's static configuration and the global event handler; calling it again replaces
     * all four.
     */
    public static void init(boolean sandbox, String hmacUsername, String hmacSecret, IPayEventHandle handle) {
        PayApi.setSandbox(sandbox);
        PayApi.setHmacUsername(hmacUsername);
        PayApi.setHmacSecret(hmacSecret);
        PayClient.eventHandler = handle;
    }

    /**
     * Treats null, a finishing Activity and, on API 17 and later, a destroyed Activity as invalid;
     * isDestroyed is guarded because it does not exist before that level. Any non-Activity context
     * counts as valid.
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
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return 时区偏移的小时数
     */
    public static int getTimeZoneOffsetHours() {
        // Uses the raw offset, so daylight saving is not included, and integer division drops
        // partial hours, e.g. +5:30 is 19,800,000 / 3,600,000 = 5.
        return TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
    }


    /**
     * Like formatDuration but without an hours field, so whole hours drop out; e.g. 3,725,000 ms
     * gives "02:05".
     */
    public static String formatMinuteSecond(long millis) {
        long seconds = millis / 1000;
        long minutes = seconds / 60 % 60;
        long second = seconds % 60;
        final String minuteStr = String.format("%02d", minutes);
        final String secondStr = String.format("%02d", second);
        return minuteStr + ":" + secondStr;
    }


    /**
     * 判断是否安装微信
     *
     * @param context 若context无效或获取权限失败，则返回false
     * @return 是否安装微信客户端
     */
    public static boolean isWeChatInstalled(Context context) {
        if (context == null) {
            return false;
        }
        // getPackageInfo throws when the package is absent; that exception lands in the catch and
        // yields false.
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            PackageInfo info = packageManager.getPackageInfo("com.tencent.mm", 0);
            return info != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param time 时间点 (1000位的时间戳）
     * @return 当前时间距离time的小时数, 取整
     */
    public static long hoursUntil(long time) {
        // Negative once time has passed; division truncates toward zero, e.g. 90 minutes ahead
        // gives 1 and 90 minutes ago gives -1.
        long nowTimestamp = System.currentTimeMillis();
        long distance = time - nowTimestamp;
        long hours = distance / 1000 / 3600;
        return hours;
    }

    public void payWithWxApp(Activity activity, String data, InnerPayCallback innerPayCallback) {
        try {
            if (TextUtils.isEmpty(data)) {
                // pay failture
                if (innerPayCallback != null) {
                    innerPayCallback.onPayFailture();
                }
                return;
            }
            final JSONObject object = new JSONObject(data);
            // As in payWithOrderString, parameters holds a nested JSON string carrying the request
            // fields.
            final String resultData = object.getString("parameters");

            PayReq request = buildPayRequest(activity, new JSONObject(resultData));
            if (request == null) {
                if (innerPayCallback != null) {
                    innerPayCallback.onPayFailture();
                }
                return;
            }
            //保存appId
            PreferenceUtils.save(activity, "talvavan_pay_wx_app_id", request.appId);
            final IWXAPI msgApi = createWxApi(activity, request.appId, false, true);

            // The adapter, built from this client and the callback, is registered before sendReq
            // so it is already in place when a result arrives.
            WXPayCallbackManager.getInstance().register(activity, new WXPayCallbackAdapter(this, innerPayCallback));

            msgApi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
            //pay failture
            if (innerPayCallback != null) {
                innerPayCallback.onPayFailture();
            }
        }
    }

    /**
     * @param data 形如{charge_url:'url'}
     */
    public void payWithChargeUrl(Activity activity, String data, InnerPayCallback callback) {
        try {
            if (TextUtils.isEmpty(data)) {
                // pay failture
                if (callback != null) {
                    callback.onPayFailture();
                }
                return;
            }
            final JSONObject object = new JSONObject(data);
            final String chargeUrl = object.getString("charge_url");
            // ACTION_VIEW lets whichever app handles the URL open it, and NEW_TASK starts it in
            // its own task; if nothing can handle it, startActivity throws and the catch reports
            // failure.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(chargeUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // pay failture
            if (callback != null) {
                callback.onPayFailture();
            }
        }
    }

}
