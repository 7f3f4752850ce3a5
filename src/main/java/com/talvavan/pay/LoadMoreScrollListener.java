/*
 * Passes scroll events on to the list's optional outer scroll listener, and starts a load of more
 * items when the user scrolls to the end of the list.
 */
package com.talvavan.pay;

import android.widget.AbsListView;

/**
 * The scroll listener of ListView in LoadMoreListView
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final LoadMoreListView listView;

    int scrollState;

    LoadMoreScrollListener(LoadMoreListView listView) {
        this.listView = listView;
        // -1 matches none of the scroll-state constants, so no load is tried until a state change
        // has been seen.
        scrollState = -1;
    }

    @Override
    public void onScroll(
            final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        if (listView.scrollListener != null) {
            listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Counts as the bottom one item early: 10 items in total, with first 0 and 9 visible,
        // gives 9 >= 9.
        listView.atBottom = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (listView.atBottom) {
            // Loads only while the user drags or flings, not when the list is idle.
            if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                listView.tryLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (listView.scrollListener != null) {
            listView.scrollListener.onScrollStateChanged(view, scrollState);
        }
        this.scrollState = scrollState;
    }

}
