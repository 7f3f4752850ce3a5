/*
 * Retry button handler for OrderRecordFragment2: it records the click, removes the fragment's
 * stored error view and requests the fragment's current page again. For page 1 this also shows the
 * loading overlay again.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.view.View;

import analytics.ClickTracker;
import com.velviria.lib.jieyizhuanqu.util.ViewUtils;

class RetryClickListener2 implements View.OnClickListener {
    final OrderRecordFragment2 fragment;

    RetryClickListener2(OrderRecordFragment2 orderRecordFragment2) {
        fragment = orderRecordFragment2;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        ViewUtils.removeRetryView(fragment.container, fragment.errorView);
        fragment.requestOrders(fragment.page);
    }
}
