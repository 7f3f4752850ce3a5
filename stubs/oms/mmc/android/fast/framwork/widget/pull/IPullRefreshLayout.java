package oms.mmc.android.fast.framwork.widget.pull;

/**
 * Stand-in for the maker's SDK interface oms.mmc.android.fast.framwork.widget.pull.IPullRefreshLayout
 * (not to be had): a layout the user pulls down to refresh a list.
 */
public interface IPullRefreshLayout {

    /**
     * 允许下拉刷新
     */
    void setRefreshEnable();

    /**
     * 禁止下拉刷新
     */
    void setRefreshDisable();

    /**
     * 结束刷新动画
     */
    void completeRefresh();
}
