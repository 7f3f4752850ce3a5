package oms.mmc.widget.loadmore;

/**
 * Stand-in for the maker SDK's load-more container type (oms.mmc.widget.loadmore; the package has
 * no file in the first commit): the view that asks its LoadMoreHandler for the next page.
 */
public interface LoadMoreContainer {

    void setLoadMoreHandler(LoadMoreHandler handler);

    void setHasMore(boolean hasMore);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
