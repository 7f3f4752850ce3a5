/*
 * Finds every installed widget provider from this app's package that has widgets placed. It sends
 * each one an explicit ACTION_APPWIDGET_UPDATE broadcast carrying that provider's widget ids,
 * which makes the provider run its update.
 */
package oms.mmc.plug.widget.util;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 通知本应用的所有桌面插件立即刷新。
 */
public class WidgetUtils {

    public static void updateWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            ComponentName provider = info.provider;
            if (!context.getPackageName().equals(provider.getPackageName())) {
                continue;
            }
            int[] ids = manager.getAppWidgetIds(provider);
            // Providers with no placed widgets are skipped, so no empty update is ever sent.
            if (ids == null || ids.length == 0) {
                continue;
            }
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // setComponent makes the broadcast explicit, so only that provider receives it.
            update.setComponent(provider);
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(update);
        }
    }
}
