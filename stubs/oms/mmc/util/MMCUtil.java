package oms.mmc.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.MMCUtil (not to be had): the helpers its callers
 * use. Manifest meta-data and assets/app.properties lookups, the "activity is gone" check (callers
 * name it isFinishing, isActivityDestroyed, isActivityFinished, isActivityFinishing and
 * isActivityInvalid), dp to px, the network check, opening links in the browser, WeChat or the
 * app market, downloading an APK through the system DownloadManager, and content URIs for files
 * handed to other apps (through the FileProvider that the manifest declares under
 * {package}.mmc.fileprovider).
 */
public class MMCUtil {
    private static final String WECHAT = "com.tencent.mm";
    private static final String GOOGLE_PLAY = "com.android.vending";

    /**
     * A manifest meta-data value as text, or null when the app doesn't name it.
     */
    public static String getMetaData(Context context, String key) {
        Bundle meta = metaData(context);
        Object value = meta == null ? null : meta.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static String getMetaValue(Context context, String key) {
        return getMetaData(context, key);
    }

    /**
     * A value from the app's assets/app.properties, or null when the file or the key is missing.
     */
    public static String getProperty(Context context, String key) {
        InputStream in = null;
        try {
            in = context.getAssets().open("app.properties");
            Properties properties = new Properties();
            properties.load(in);
            return properties.getProperty(key);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 0 for the domestic pay channels; any other value (meta-data MMC_PAY_TYPE) means Google Play.
     */
    public static int getPayType(Context context) {
        Bundle meta = metaData(context);
        return meta == null ? 0 : meta.getInt("MMC_PAY_TYPE", 0);
    }

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * True when there is no activity to work with: none given, or it is finishing or destroyed.
     * Any other context counts as alive.
     */
    public static boolean isFinishing(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return isFinishing(activity);
    }

    public static boolean isActivityFinished(Activity activity) {
        return isFinishing(activity);
    }

    public static boolean isActivityFinishing(Activity activity) {
        return isFinishing(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isFinishing(activity);
    }

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context, false);
    }

    public static void openUrl(Context context, String url) {
        openInBrowser(context, url);
    }

    public static void openBrowser(Context context, String url) {
        openInBrowser(context, url);
    }

    public static void openInBrowser(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a weixin.qq.com link in WeChat. False when WeChat isn't installed; with toastIfMissing
     * the user is told so.
     */
    public static boolean openWeixinLink(Context context, String url, boolean toastIfMissing) {
        if (AppInfoUtil.findInstalledApp(context, WECHAT) == null) {
            if (toastIfMissing) {
                Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(WECHAT);
        return start(context, intent);
    }

    /**
     * The app's page in Google Play, in the Play Store app when it is there, else on the web.
     */
    public static void openGooglePlay(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage(GOOGLE_PLAY);
        if (!start(context, intent)) {
            openInBrowser(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * The app's page in whichever app market the device has.
     */
    public static void openMarket(Context context, String packageName) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /**
     * Hands the APK link to the system DownloadManager, which downloads it into the app's external
     * Download dir with a notification. False when the download can't be queued.
     */
    public static boolean downloadApk(Context context, String url) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String name = uri.getLastPathSegment();
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name == null ? "app.apk" : name);
            manager.enqueue(request);
            return true;
        } catch (RuntimeException e) {
            DebugConfig.logError("downloadApk " + url, e);
            return false;
        }
    }

    /**
     * A URI another app may open for this file: a content URI through the app's FileProvider from
     * Android 7 on, where file URIs may no longer leave the app.
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".mmc.fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * The app's part of the web pages' user agent, as {key/value} items: app spell, app version,
     * Google Play build or not, pay version (when given) and device id.
     */
    public static String getUserAgent(Context context, String appSpell, boolean isGm, String payVersion) {
        StringBuilder ua = new StringBuilder();
        ua.append("{mmc_appspell/").append(appSpell).append('}');
        ua.append("{mmc_appversion/").append(AppInfoUtil.getVersionName(context)).append('}');
        ua.append("{mmc_isgm/").append(isGm ? 1 : 0).append('}');
        if (payVersion != null) {
            ua.append("{mmc_payversion/").append(payVersion).append('}');
        }
        ua.append("{mmc_deviceid/").append(DeviceIdProvider.getDeviceId(context)).append('}');
        return ua.toString();
    }

    /**
     * The same {key/value} items for a page opened for a user and product: user id, token,
     * product id, app version and channel (each left out when null), and the device id.
     */
    public static String buildUserAgent(Context context, String userId, String token, String productId,
                                        String version, String channel) {
        StringBuilder ua = new StringBuilder();
        String[][] items = {{"mmc_userid", userId}, {"mmc_token", token}, {"mmc_productid", productId},
                {"mmc_appversion", version}, {"mmc_channel", channel}, {"mmc_deviceid", DeviceIdProvider.getDeviceId(context)}};
        for (String[] item : items) {
            if (item[1] != null) {
                ua.append('{').append(item[0]).append('/').append(item[1]).append('}');
            }
        }
        return ua.toString();
    }

    private static Bundle metaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * The system share sheet for a piece of text: chooser title, subject and text.
     */
    public static void share(Context context, String chooserTitle, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(intent, chooserTitle));
    }
}
