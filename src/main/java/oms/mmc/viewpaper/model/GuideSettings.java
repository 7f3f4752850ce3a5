package oms.mmc.viewpaper.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;

import oms.mmc.io.ByteLoader;
import oms.mmc.util.AppInfoUtil;
import oms.mmc.util.DebugConfig;

public class GuideSettings {
    private boolean enabled;
    private int pageCount;
    private int[] pageIds;
    private int[] pageStyles;
    public String guideJson;
    static String prefKeyPrefix = "";
    static volatile GuideSettings instance;

    public GuideSettings() {
        try {
            guideJson = new String(ByteLoader.load(""));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isShown(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String key = prefKeyPrefix;
        try {
            String version = AppInfoUtil.getVersionName(context);
            key = prefKeyPrefix.concat(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sp.getBoolean(key, false);
    }

    public static void markShown(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String key = prefKeyPrefix;
        try {
            String version = AppInfoUtil.getVersionName(context);
            key = prefKeyPrefix.concat(version);

        } catch (Exception e) {
            e.printStackTrace();
        }
        sp.edit().putBoolean(key, true).commit();
    }

    public static GuideSettings getInstance() {
        if (instance == null) {
            synchronized (GuideSettings.class) {
                if (instance == null) {
                    instance = new GuideSettings();
                }
            }
        }
        return instance;

    }

    public int getPageCount() {
        return pageCount;
    }


    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int[] getPageIds() {
        if (pageIds == null) {
            DebugConfig.warn("");
            return null;
        }
        return pageIds;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getGuideJson() {
        return guideJson;
    }

    public int[] getPageStyles() {
        return pageStyles;
    }
}
