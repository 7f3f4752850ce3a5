package oms.mmc.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import oms.mmc.util.DebugConfig;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.MMCApplication (not to be had): the apps'
 * Application base. At start it turns the SDK's debug flag (DebugConfig) on for a debuggable build
 * and off otherwise.
 */
public class MMCApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DebugConfig.setDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
