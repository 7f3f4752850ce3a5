package oms.mmc.android.fast.framwork.widget.list;

import java.util.ArrayList;

/**
 * Stand-in for the maker's SDK interface oms.mmc.android.fast.framwork.widget.list.ICommonListAdapter
 * (not to be had): the list adapter as the refresh and load-more tasks see it.
 */
public interface ICommonListAdapter<T> {

    /**
     * 没有数据行
     */
    boolean isEmpty();

    /**
     * 刷新得到的数据，替换原有的
     */
    void setRefreshListData(ArrayList<T> data, boolean isAppend, boolean isRefreshing);

    /**
     * 加载更多得到的数据，接在原有的后面
     */
    void setLoadMoreListData(ArrayList<T> data, boolean isAppend, boolean isLoadingMore);

    void notifyDataSetChanged();

    ArrayList<T> getListData();
}
