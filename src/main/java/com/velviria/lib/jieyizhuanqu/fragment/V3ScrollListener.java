/*
 * Requests the next page of OrderRecordFragment2 when scrolling settles with the last item
 * visible. onScrolled stores the last visible position, and onScrollStateChanged compares it with
 * the adapter's item count at idle. It stops if the adapter has no more data or page has reached
 * totalPages; otherwise it sets the adapter state and requests the incremented page.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class V3ScrollListener extends RecyclerView.OnScrollListener
{
    final OrderRecordFragment2 fragment;
    final LinearLayoutManager layoutManager;
    private int lastVisiblePosition;

    V3ScrollListener(OrderRecordFragment2 fragment, LinearLayoutManager layoutManager)
    {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView
                .SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == fragment.adapter
                .getItemCount())
        {
            // Example: page 3 with totalPages 3 returns here, so no fourth request goes out.
            if (fragment.adapter.noMoreData || fragment.page >= fragment.totalPages)
            {
                return;
            }
            recyclerView.smoothScrollToPosition(fragment.adapter.getItemCount() - 1);
            fragment.adapter.setState(1);
            fragment.requestOrders(++fragment.page);
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
    }
}
