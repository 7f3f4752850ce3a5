package oms.mmc.android.fast.framwork.widget.pull;

/**
 * Stand-in for the maker's SDK interface oms.mmc.android.fast.framwork.widget.pull.IPullRefreshWrapper
 * (not to be had): holds a pull-refresh layout and whether the list may be pulled to refresh.
 */
public interface IPullRefreshWrapper<P extends IPullRefreshLayout> {

    P getPullRefreshAbleView();

    boolean isCanPullToRefresh();

    /**
     * listener runs when the user pulls the layout down
     */
    void setOnRefreshListener(Runnable listener);
}
