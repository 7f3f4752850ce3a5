/*
 * Back button handler for JieYiDetailActivity: it records the click with ClickTracker and then
 * finishes the activity.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.view.View;

import analytics.ClickTracker;

class DetailBackListener implements View.OnClickListener {
    final JieYiDetailActivity activity;

    DetailBackListener(JieYiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        activity.finish();
    }
}
