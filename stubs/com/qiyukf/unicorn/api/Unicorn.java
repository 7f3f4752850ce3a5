package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the NetEase Qiyu customer-service SDK's entry (not served). Customer service is not
 * rebuilt: init keeps the context (and the app's image loader, which this plain stand-in has no
 * pictures for); from then on the service counts as available, and openServiceActivity opens the
 * stand-in's session screen (ServiceSessionActivity), which shows the session's title, where it
 * came from and the user, and says no agent is connected here. Before init, the service is not
 * available and nothing opens.
 */
public final class Unicorn {

    private static Context appContext;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, UnicornImageLoader loader) {
        appContext = context.getApplicationContext();
        imageLoader = loader;
    }

    public static boolean isServiceAvailable() {
        return appContext != null;
    }

    /**
     * The info is kept here only for its userId, shown on the session screen; the Qiyu SDK's
     * setUserInfo also sends the user and the data field to the service.
     */
    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        if (!isServiceAvailable()) {
            return;
        }
        Intent intent = new Intent(context, ServiceSessionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ServiceSessionActivity.EXTRA_TITLE, title);
        if (source != null) {
            intent.putExtra(ServiceSessionActivity.EXTRA_SOURCE, source.title);
            intent.putExtra(ServiceSessionActivity.EXTRA_FAQ_GROUP, source.faqGroupId);
        }
        if (userInfo != null) {
            intent.putExtra(ServiceSessionActivity.EXTRA_USER, userInfo.userId);
        }
        context.startActivity(intent);
    }
}
