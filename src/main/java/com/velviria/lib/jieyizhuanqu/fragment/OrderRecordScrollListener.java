/*
 * Loads the next order page when scrolling stops with the last item in view. onScrolled records
 * the last visible position, and onScrollStateChanged at idle compares it with the adapter's
 * count. If it is at the end, the listener advances the fragment's shared pageIndex and requests
 * that page, unless the adapter reports no more data.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class OrderRecordScrollListener extends RecyclerView.OnScrollListener
{
    final OrderRecordFragment fragment;
    final LinearLayoutManager layoutManager;
    private int lastVisiblePosition;

    OrderRecordScrollListener(OrderRecordFragment fragment, LinearLayoutManager layoutManager)
    {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        // Example: with 10 items and last visible position 9, 9 + 1 == 10, so page 2 is requested.
        if (newState == RecyclerView
                .SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == fragment.adapter
                .getItemCount())
        {
            if (fragment.adapter
                    .noMoreData)

                return;
            recyclerView.smoothScrollToPosition(fragment.adapter.getItemCount() - 1);
            fragment.adapter.setState(1);
            // The pre-increment updates the fragment's pageIndex before the request, so the
            // callback and a retry use the new page.
            fragment.requestOrders(++fragment.pageIndex);
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
    }
}
