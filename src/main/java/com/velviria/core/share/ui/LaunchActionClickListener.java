/*
 * Click handler for LaunchActivity's image, holding the action type and content fixed when the
 * listener is built.
 */
package com.velviria.core.share.ui;

import android.view.View;

import analytics.ClickTracker;

import com.velviria.core.share.util.LaunchMobEventUtil;

// 启动图的点击监听
class LaunchActionClickListener implements View.OnClickListener {
    final int actionType;
    final String actionContent;
    final LaunchActivity activity;

    LaunchActionClickListener(LaunchActivity activity, int actionType, String actionContent) {
        this.activity = activity;
        this.actionType = actionType;
        this.actionContent = actionContent;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);

        // The action starts before finish(), so it is launched while the launch screen is still
        // alive. The event is logged with the same activity as context, and only then does the
        // screen close.
        activity.startAction(actionType, actionContent);
        LaunchMobEventUtil.logEvent(activity, LaunchMobEventUtil.Event.ONCLICK_LAUNCH_IMAGE);
        activity.finish();
    }
}
