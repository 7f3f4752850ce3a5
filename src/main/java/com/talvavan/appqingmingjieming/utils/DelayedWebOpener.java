/*
 * Runnable posted by DaoliangPlugHelper that opens the configured web page after a delay. It then
 * stores the given date string under the same preference key the helper checks, so the page is not
 * shown again that day.
 */
package com.talvavan.appqingmingjieming.utils;

import android.app.Activity;

import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity;

import oms.mmc.util.MMCUtil;
import oms.mmc.util.PreferenceUtil;

final class DelayedWebOpener implements Runnable {
    final Activity activity;
    final String url;
    final String dateKey;

    DelayedWebOpener(Activity activity, String url, String dateKey) {
        this.activity = activity;
        this.url = url;
        this.dateKey = dateKey;
    }

    @Override
    public void run() {
        // The activity may have finished during the delay. In that case neither the page nor the
        // date is written, and a later call can try again.
        if (MMCUtil.isActivityFinished(activity)) {
            return;
        }
        NameWebBrowserActivity.start(activity, url, "");
        PreferenceUtil.put(activity, "daoliang_plug_date_key", dateKey);
    }
}
