/*
 * Retry button handler: it records the click, removes the fragment's retry view and requests the
 * current pageIndex again, so a failed page is retried rather than skipped.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.view.View;

import analytics.ClickTracker;

import com.velviria.lib.jieyizhuanqu.util.ViewUtils;

class RetryClickListener implements View.OnClickListener
{
    final OrderRecordFragment fragment;

    RetryClickListener(OrderRecordFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        ClickTracker.trackClick(v);
        ViewUtils.removeRetryView(fragment.contentContainer, fragment.retryView);
        fragment.requestOrders(fragment.pageIndex);
    }
}
