/*
 * Both public methods share openApp and differ only in the store address they build from the
 * package name.
 */
package oms.mmc.plug.widget.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开万年历应用：已安装就启动它，没装就打开应用市场的详情页（国内版走 market:，海外版走 Google Play）。
 */
public class AlcUtil {

    public static void openAppCn(Context context, String packageName) {
        openApp(context, packageName, "market://details?id=" + packageName);
    }

    public static void openAppGm(Context context, String packageName) {
        openApp(context, packageName, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    private static void openApp(Context context, String packageName, String marketUri) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage gives null when the package is not installed; in that case the
        // store page is opened instead.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
        }
        // NEW_TASK is needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app can handle the intent, the error is only printed and nothing opens.
            e.printStackTrace();
        }
    }
}
