/*
 * Click handler on the detail screen. It records the click, asks the JieYiManager singleton's
 * click listener to open user management with the screen's hosting activity, and then writes a
 * debug log line.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.view.View;

import analytics.ClickTracker;

import com.velviria.lib.jieyizhuanqu.core.JieYiManager;
import com.velviria.lib.jieyizhuanqu.config.JieYiConstants;

import oms.mmc.util.DebugConfig;

class UserManagerClickListener implements View.OnClickListener {

    final JieYiDetailActivity activity;

    UserManagerClickListener(JieYiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewOnClick(v);
        JieYiManager.getInstance().getClickListener().launchUserManager(activity.getActivity());
        DebugConfig.log(JieYiConstants.format("点击用户管理"));
    }
}
