/*
 * Page-numbered data source base: loadMore and refresh compute a page number from firstPage or
 * currentPage and hand the fetching to the subclass's loadPage.
 */
package oms.mmc.android.fast.framwork.base;

import android.app.Activity;

import java.util.ArrayList;

public abstract class PagingDataSource<T> implements IDataSource<T> {
    protected Activity activity;
    protected int firstPage = 1;
    /**
     * Starts at the initializer's value of 1 and is set to firstPage in the constructor.
     */
    protected int currentPage = firstPage;
    protected boolean moreAvailable = false;
    protected ArrayList<T> listData = new ArrayList<T>();

    public PagingDataSource(Activity activity) {
        this.activity = activity;
        // Called from the constructor, so an override runs before subclass field initializers.
        firstPage = initFirstPage();
        currentPage = firstPage;
    }

    @Override
    public int initFirstPage() {
        return 1;
    }

    protected abstract ArrayList<T> loadPage(int page, boolean isRefresh) throws Exception;

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public ArrayList<T> getListData() {
        return listData;
    }

    @Override
    public boolean hasMore() {
        return moreAvailable;
    }

    @Override
    public ArrayList<T> loadMore() throws Exception {
        // currentPage itself is not changed here.
        int nextPage = currentPage + 1;
        return loadPage(nextPage, false);
    }

    @Override
    public ArrayList<T> refresh(boolean append) throws Exception {
        // Without append this restarts at firstPage; with append and currentPage 3 it requests
        // page 4, still passed as a refresh.
        int page = (!append) ? firstPage : currentPage + 1;
        return loadPage(page, true);
    }
}
