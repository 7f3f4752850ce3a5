/*
 * Reads app settings, first from the app.properties asset and then from the manifest meta-data,
 * and builds the channel string from the UMENG_CHANNEL setting plus an optional suffix held in
 * shared static state. It also reports whether an active network is available.
 */
package oms.mmc.pay.appconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oms.mmc.util.ChannelUtil;

/**
 * 本地配置工具
 */
public class AppConfig {

    /**
     * Shared by every caller of getChannel: it stays empty until setChannelSuffix runs, and each
     * later call replaces it rather than adding to it.
     */
    public static String channelSuffix = "";

    /**
     * 取得渠道号
     */
    public static String getChannel(Context c) {
        final String channel = getConfigValue(c, "UMENG_CHANNEL");

        // The leading empty string makes this a String concatenation, so a null lookup appears as
        // the text null followed by the suffix; with channel google and the suffix set from v2 the
        // result is google_v2.
        return "" + channel + channelSuffix;
    }

    public static String getPlatformChannel(Context context) {
        return ChannelUtil.getPlatformChannel(context);
    }

    /**
     * 从assets目录下的app.properties文件里获取键值对，
     * 如果没找到再从AndroidManifest的meta-data里找
     * 
     * @return key所对应的value，不存在返回null
     */
    public static String getConfigValue(Context context, String key) {
        // app.properties takes priority over manifest meta-data. If the file is missing or
        // unreadable, the value is looked up in the meta-data instead.
        try {
            Properties prop = new Properties();
            InputStream is = context.getAssets().open("app.properties");
            prop.load(is);
            is.close();

            String value = prop.getProperty(key);
            // TextUtils.isEmpty only rejects null and zero length, so a value made only of spaces
            // is accepted and comes back trimmed to an empty string.
            if (!TextUtils.isEmpty(value)) {
                return value.trim();
            } else {
                value = getMetaData(context, key);
                if (!TextUtils.isEmpty(value)) {
                    return value.trim();
                }
            }
        } catch (IOException e) {
            String value = getMetaData(context, key);
            if (!TextUtils.isEmpty(value)) {
                return value.trim();
            }
        }
        return null;
    }

    /**
     * 给渠道号自定义一个后缀
     */
    public static void setChannelSuffix(String suffix) {
        // The underscore is added here, so setChannelSuffix("v2") stores _v2.
        channelSuffix = "_" + suffix;
    }

    /**
     * 取得Manifest.xml指定的meta-data
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Any failure is caught below and becomes null, including a failed package lookup or a
            // manifest with no meta-data bundle.
            return ai.metaData.getString(key);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Returns true only when an active network exists and reports itself available; no
            // connectivity service or no active network gives false.
            if (info != null && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }

}
