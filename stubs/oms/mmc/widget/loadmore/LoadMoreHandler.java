package oms.mmc.widget.loadmore;

/**
 * Stand-in for the maker SDK's load-more handler (oms.mmc.widget.loadmore; the package has no
 * file in the first commit): told when the list reaches its end and the next page is wanted.
 */
public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer container);
}
