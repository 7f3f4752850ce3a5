/*
 * Static getters that read device and app facts through the Context held by SdkContextHolder. Each
 * getter returns "" rather than null when the value is missing or the lookup fails, so callers can
 * put results straight into a log. Only getOriginalId writes anything: it stores a generated id in
 * the logpick_user preferences shared with UserStore.
 */
package analytics.util;

import analytics.core.SdkContextHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.UUID;

/**
 * 设备与应用信息，取自 SdkContextHolder 的 Context；取不到（未初始化、无权限）时返回 ""。
 */
public class DeviceInfo {

    public static String getAppVersion() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            String version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest gives none, and that becomes "".
            return version == null ? "" : version;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 渠道号：manifest 的 meta-data UMENG_CHANNEL。
     */
    public static String getChannel() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the app has no meta-data; a numeric channel value comes back
            // as a number, and String.valueOf turns it into text.
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 匿名 ID：首次取时生成，存在 SharedPreferences 里，之后不变。
     */
    public static String getOriginalId() {
        Context context = context();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("logpick_user", Context.MODE_PRIVATE);
        String id = prefs.getString("original_id", "");
        // The first call makes a random UUID and saves it with apply; later calls read it back, so
        // it lasts until the app's data is cleared.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("original_id", id).apply();
        }
        return id;
    }

    public static String getUserAgent() {
        // Reads the http.agent system property, giving "" when it is not set.
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static String getAndroidId() {
        Context context = context();
        if (context == null) {
            return "";
        }
        // The settings lookup may return null, which becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddress() {
        try {
            // Only the wlan0 interface is read; a missing interface or no hardware address gives
            // "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02x on a byte prints two lowercase hex digits and treats negative bytes as
                // unsigned, e.g. bytes 0x0a and -1 give 0a:ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 网络类型：WIFI、MOBILE 等（NetworkInfo 的类型名），无网络时为 NONE。
     */
    public static String getNetworkType() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A missing or disconnected active network gives NONE, while a failure gives "", so no
            // network and no answer stay distinct.
            return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneOperator() {
        TelephonyManager tm = telephony();
        // A null TelephonyManager, as before setup, gives "".
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * 需要 READ_PHONE_STATE；无权限或系统不给时为 ""。
     */
    public static String getImei() {
        try {
            TelephonyManager tm = telephony();
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns null before setup; the callers treat null as no data.
     */
    private static TelephonyManager telephony() {
        Context context = context();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static Context context() {
        return SdkContextHolder.getInstance().getContext();
    }
}
