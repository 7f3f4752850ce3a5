/*
 * Handles the button that opens WeChat: it records the click and an analytics event, then asks the
 * package manager for WeChat's launch intent.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.content.Intent;
import android.view.View;

import analytics.ClickTracker;
import oms.mmc.tools.UmengUtils;

class WeixinJumpListener implements View.OnClickListener {
    final NameWeixinActivity activity;

    WeixinJumpListener(NameWeixinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        UmengUtils.trackEventWithValue(activity.getActivity(), "V100_weixin", "跳转去微信");
        // A launch intent is looked up rather than built, so only WeChat's default launcher entry
        // is started.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // null when WeChat is not installed
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
        }
    }
}
