/*
 * Implements the shared UI helpers by passing page and event tracking to UmengUtils with the
 * stored activity, and by reaching the application object and its version helper through that
 * activity. setActivity must run before any other call, because each of these methods reads the
 * activity field.
 */
package oms.mmc.app.core;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import oms.mmc.app.MMCApplication;
import oms.mmc.tools.UmengUtils;
import oms.mmc.versionhelper.VersionHelper;

public class BaseUIImpl implements BaseUIInterface {
    private Activity activity;

    public void onPageResume() {
        UmengUtils.resumeTracking(activity);
    }

    /**
     * @param activity 设置Activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onPageStart(String pageName) {
        UmengUtils.startPage(pageName);
    }

    public void onPagePause() {
        UmengUtils.pauseTracking(activity);
    }

    public void onPageEnd(String activityName) {
        UmengUtils.endPage(activityName);
    }

    /**
     * 获取Activity
     */
    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * 获取MMCApplication
     */
    @Override
    public MMCApplication getMMCApplication() {
        Context applicationContext = activity.getApplicationContext();
        // Returns null when the application object is not an MMCApplication; getVersionHelper
        // dereferences this result without a check.
        if (applicationContext instanceof MMCApplication) {
            return (MMCApplication) applicationContext;
        }
        return null;
    }

    /**
     * 获取版本信息
     */
    @Override
    public VersionHelper getVersionHelper() {
        return getMMCApplication().getVersionHelper();
    }

    /**
     * 统计友盟
     */
    @Override
    public void onEvent(Object obj) {
        // Each onEvent overload converts its first argument with UmengUtils.toLogTag before
        // tracking it for the activity.
        UmengUtils.trackEvent(activity, UmengUtils.toLogTag(obj));
    }

    @Override
    public void onEvent(Object eventId, String value) {
        UmengUtils.trackEventWithValue(activity, UmengUtils.toLogTag(eventId), value);
    }

    @Override
    public void onEvent(Object obj, HashMap<String, String> map) {
        UmengUtils.trackEventWithMap(activity, UmengUtils.toLogTag(obj), map);
    }

}
