/*
 * Click handler for an online-configured entry. It records the click with ClickTracker and a Umeng
 * event with the given id and label, then opens the bean's first URL in NameWebBrowserActivity,
 * titled with the bean's first text.
 */
package com.talvavan.appqingmingjieming.utils;

import android.app.Activity;
import android.view.View;

import analytics.ClickTracker;

import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity;
import com.talvavan.lib.base.name.bean.NameOnlineBean;

import oms.mmc.tools.UmengUtils;

final class OnlineLinkClickListener implements View.OnClickListener {
    final Activity activity;
    final String eventId;
    final String eventLabel;
    final NameOnlineBean bean;

    OnlineLinkClickListener(Activity activity, String eventId, String eventLabel,
                            NameOnlineBean bean) {
        this.activity = activity;
        this.eventId = eventId;
        this.eventLabel = eventLabel;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        UmengUtils.trackEventWithValue(activity, eventId, eventLabel);
        // Only the first URL and the first text are used; both lists must be non-empty or get(0)
        // throws.
        NameWebBrowserActivity.start(activity, bean.getOpenUrls().get(0), bean.getTexts().get(0));
    }
}
