package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.view.View;

import analytics.ClickTracker;

import com.velviria.lib.jieyizhuanqu.util.ViewUtils;

class ResultTabRetryClickListener implements View.OnClickListener {
    final ResultTabActivity activity;

    ResultTabRetryClickListener(ResultTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewOnClick(v);
        // Removes the error view before reloading; the reload shows its own loading view.
        ViewUtils.removeRetryView(activity.rootView, activity.userLoadingView);
        activity.reload();   //重新加载
    }
}
