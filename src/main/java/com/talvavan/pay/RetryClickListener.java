/*
 * Retry handler for the load-more list: tracks the click, then asks the list to start loading more
 * again.
 */
package com.talvavan.pay;

import android.view.View;

import analytics.ClickTracker;

class RetryClickListener implements View.OnClickListener{

    final LoadMoreListView listView;

    RetryClickListener(LoadMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        listView.triggerLoadMore();
    }

}
