/*
 * Runs refresh and load-more for a list, with flags that keep at most one fetch of each kind in
 * flight. The constructor wires the pull-to-refresh gesture straight to refresh. refresh cancels a
 * pending load-more before starting, and loadMore refuses while a refresh runs, so the two never
 * overlap through these methods. Each task is given this controller, and destroy cancels whatever
 * task was started.
 */
package oms.mmc.android.fast.framwork.util;

import java.util.ArrayList;

import oms.mmc.android.fast.framwork.base.IDataSource;
import oms.mmc.android.fast.framwork.loadview.ILoadMoreViewFactory;
import oms.mmc.android.fast.framwork.widget.list.ICommonListAdapter;
import oms.mmc.android.fast.framwork.widget.pull.IPullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.pull.IPullRefreshWrapper;
import oms.mmc.factory.load.factory.ILoadViewFactory;

/**
 * 列表的刷新与加载更多：数据源在后台线程取一页（RefreshTask、LoadMoreTask），结果交给适配器，
 * 状态视图（加载中、空、出错）、底部加载更多视图和下拉刷新布局随之切换
 */
public class ListController {

    /**
     * 刷新、加载更多的开始与结束
     */
    public interface OnStateChangeListener {
        void onStartRefresh(ICommonListAdapter adapter, boolean isRefreshing, boolean isAppend);

        void onEndRefresh(ICommonListAdapter adapter, ArrayList result, boolean isRefreshing, boolean isAppend);

        void onStartLoadMore(ICommonListAdapter adapter, boolean isLoadingMore, boolean isAppend);

        void onEndLoadMore(ICommonListAdapter adapter, ArrayList result, boolean isLoadingMore, boolean isAppend);
    }

    OnStateChangeListener listener;
    final IDataSource dataSource;
    final ICommonListAdapter adapter;
    final ILoadViewFactory.ILoadView statusView;
    final ILoadMoreViewFactory.ILoadMoreView footer;
    final IPullRefreshLayout refreshLayout;
    private final IPullRefreshWrapper pullRefreshWrapper;
    /**
     * 数据源 refresh 的参数：false 从第一页重新取
     */
    boolean params = false;
    /**
     * Starts false, so loadMore does nothing until it is set true elsewhere.
     */
    boolean hasMore = false;
    /**
     * Set here by refresh and checked by both refresh and loadMore, so a second pull while one is
     * running is ignored.
     */
    boolean isRefreshing = false;
    boolean isLoadingMore = false;
    long lastRefreshTime;
    private RefreshTask refreshTask;
    private LoadMoreTask loadMoreTask;

    public ListController(IDataSource dataSource, ICommonListAdapter adapter, ILoadViewFactory.ILoadView statusView,
                          ILoadMoreViewFactory.ILoadMoreView footer, IPullRefreshWrapper pullRefreshWrapper) {
        this.dataSource = dataSource;
        this.adapter = adapter;
        this.statusView = statusView;
        this.footer = footer;
        this.pullRefreshWrapper = pullRefreshWrapper;
        this.refreshLayout = pullRefreshWrapper.getPullRefreshAbleView();
        // Each pull gesture calls refresh, which returns at once if a refresh is already running.
        pullRefreshWrapper.setOnRefreshListener(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public IPullRefreshWrapper getPullRefreshWrapper() {
        return pullRefreshWrapper;
    }

    /**
     * 重新取第一页；正在刷新时不再开始，正在加载的更多页作废
     */
    public void refresh() {
        if (isRefreshing) {
            return;
        }
        if (loadMoreTask != null) {
            // The next page would belong to the list being replaced, so that task is cancelled and
            // its flag cleared, letting loadMore run again later.
            loadMoreTask.cancel(true);
            isLoadingMore = false;
        }
        isRefreshing = true;
        refreshTask = new RefreshTask(this);
        refreshTask.execute();
    }

    /**
     * 取下一页；正在刷新、正在加载或已没有更多时不做
     */
    public void loadMore() {
        if (isRefreshing || isLoadingMore || !hasMore) {
            return;
        }
        isLoadingMore = true;
        loadMoreTask = new LoadMoreTask(this);
        loadMoreTask.execute();
    }

    /**
     * Cancels both tasks if they were ever started; the flags are left as they are.
     */
    public void destroy() {
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        if (loadMoreTask != null) {
            loadMoreTask.cancel(true);
        }
    }
}
