package oms.mmc.android.fast.framwork.widget.pull;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Stand-in for the maker's SDK class oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshWrapper
 * (not to be had): wraps a SwipePullRefreshLayout; its list may always be pulled to refresh.
 */
public class SwipePullRefreshWrapper implements IPullRefreshWrapper<SwipePullRefreshLayout> {
    private final SwipePullRefreshLayout layout;

    public SwipePullRefreshWrapper(SwipePullRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public SwipePullRefreshLayout getPullRefreshAbleView() {
        return layout;
    }

    @Override
    public boolean isCanPullToRefresh() {
        return true;
    }

    @Override
    public void setOnRefreshListener(final Runnable listener) {
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.run();
            }
        });
    }
}
