package oms.mmc.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import oms.mmc.util.DebugConfig;
import oms.mmc.versionhelper.VersionHelper;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.MMCApplication (not to be had): the apps'
 * Application base. At start it turns the SDK's debug flag (DebugConfig) on for a debuggable build
 * and off otherwise. It holds the app's VersionHelper, made on first use.
 */
public class MMCApplication extends Application {
    private VersionHelper versionHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        DebugConfig.setDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public VersionHelper getVersionHelper() {
        if (versionHelper == null) {
            versionHelper = new VersionHelper(this);
        }
        return versionHelper;
    }
}
