/*
 * ListView that asks a listener for the next page once it is at the bottom. A loading flag ensures
 * only one request runs at a time. The flag is set when a load starts and must be cleared by the
 * owner through setLoading(false), which also resets the optional footer.
 */
package com.talvavan.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListView extends ListView {
    private FooterView footerView;
    private boolean loading = false;
    private LoadMoreListener loadMoreListener;
    AbsListView.OnScrollListener scrollListener;

    // 是否禁止自动加载
    private boolean autoLoadDisabled = false;
    boolean atBottom = false;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Installed through super so the list's own scroll listener is in place from construction;
        // listeners given to setScrollListener are only stored in scrollListener.
        super.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    /**
     * Does nothing while a load is pending or atBottom is false; otherwise it marks loading, puts
     * the footer into state 1 and calls the listener.
     */
    final void triggerLoadMore() {
        if (!loading && atBottom) {
            loading = true;
            if (footerView != null)
                footerView.setState(1);

            if (loadMoreListener != null)
                loadMoreListener.onLoadMore();
        }
    }

    /**
     * Path for automatic loading, which autoLoadDisabled switches off while triggerLoadMore stays
     * callable directly.
     */
    final void tryLoadMore() {
        if (autoLoadDisabled)
            return;
        triggerLoadMore();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadMoreView(FooterView footerView) {
        this.footerView = footerView;
        // The footer gets a RetryClickListener bound to this list.
        this.footerView.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Called by the owner when a page has loaded (or failed), so the next bottom scroll loads again.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading && footerView != null)
            footerView.setState(0);
    }

    public void setScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }


}
