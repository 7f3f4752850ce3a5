/*
 * Sets the static instance and the config strings before any hook runs, so all four hooks can read
 * them. Subclasses override the hooks they need.
 */
package com.talvavan.lib.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.talvavan.lib.base.name.BaseNameApplication;

/**
 * 应用基类：holds the app's ids for the other components and runs the init hooks in order, once
 * the application is created: onPreInit (components and their services), onAppInit and onInit
 * (the app's own setup), then onPostInit (push and the like). appId, channel and platformTag come
 * from the manifest's meta-data (APP_ID, CHANNEL, PLATFORM_TAG), appName from its label, and the
 * request-signing key from ServerSettings.
 */
public class BaseApplication extends BaseNameApplication {

    public static String appId;
    public static String channel;
    public static String appName;
    public static String platformTag;
    public static String signSecret;

    /**
     * Null until onCreate runs; both getters return this same object.
     */
    private static BaseApplication instance;

    public static Application getInstance() {
        return instance;
    }

    public static Application getAppInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the hooks below can already use getInstance.
        instance = this;
        readConfig();
        onPreInit();
        onAppInit();
        onInit();
        onPostInit();
    }

    private void readConfig() {
        Bundle metaData = null;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
            appName = String.valueOf(info.loadLabel(getPackageManager()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (metaData != null) {
            appId = metaData.getString("APP_ID");
            channel = metaData.getString("CHANNEL");
            platformTag = metaData.getString("PLATFORM_TAG");
        }
        // Read apart from the manifest, so it is set even when the meta-data is missing.
        signSecret = ServerSettings.signSecret();
    }

    public void onPreInit() {
    }

    protected void onAppInit() {
    }

    protected void onInit() {
    }

    public void onPostInit() {
    }
}
