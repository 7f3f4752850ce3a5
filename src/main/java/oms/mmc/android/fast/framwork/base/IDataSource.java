/*
 * Paged list data contract: refresh or loadMore return items and may throw; hasMore reports
 * whether more pages remain.
 */
package oms.mmc.android.fast.framwork.base;

import java.util.ArrayList;

/**
 * 列表数据源
 *
 */
public interface IDataSource<T> {

    int initFirstPage();

    int getCurrentPage();

    ArrayList<T> refresh(boolean isFirst) throws Exception;

    ArrayList<T> loadMore() throws Exception;

    boolean hasMore();

    ArrayList<T> getListData();

}
