/*
 * Closes the order record screen on click, first reporting the clicked view to the click tracker
 * and then finishing the held activity.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.view.View;

import analytics.ClickTracker;

/**
 * 点击完成
 */
class FinishClickListener implements View.OnClickListener {
    final OrderRecordActivity activity;

    FinishClickListener(OrderRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewOnClick(v);
        activity.finish();
    }
}
