package oms.mmc.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for the maker SDK's load-more wrapper of a ListView
 * (oms.mmc.widget.loadmore.LoadMoreListViewContainer; the package has no file in the first
 * commit). It wraps the ListView inside it: when the list is scrolled to its last item while
 * there is more and no page is loading, the handler is asked for the next page. The default footer
 * (useDefaultFooter) says whether a page is loading, there is no more, or the page was empty;
 * unless showLoadingForFirstPage is set, it stays hidden until the first page has come.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    private ListView listView;
    private TextView footer;
    private LoadMoreHandler handler;
    private boolean hasMore = true;
    private boolean loading;
    private boolean showLoadingForFirstPage;
    private boolean firstPageLoaded;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
            }
        }
        if (listView != null) {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        tryLoadMore();
                    }
                }
            });
        }
    }

    private void tryLoadMore() {
        if (loading || !hasMore || handler == null) {
            return;
        }
        loading = true;
        showFooter("加载中…");
        handler.onLoadMore(this);
    }

    public void useDefaultFooter() {
        if (listView == null || footer != null) {
            return;
        }
        footer = new TextView(getContext());
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setGravity(android.view.Gravity.CENTER);
        footer.setVisibility(showLoadingForFirstPage ? View.VISIBLE : View.GONE);
        listView.addFooterView(footer, null, false);
    }

    public void setShowLoadingForFirstPage(boolean show) {
        this.showLoadingForFirstPage = show;
        if (footer != null && !firstPageLoaded) {
            footer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        firstPageLoaded = true;
        this.hasMore = hasMore;
        if (emptyResult) {
            showFooter("暂无数据");
        } else if (!hasMore) {
            showFooter("没有更多了");
        } else if (footer != null) {
            footer.setVisibility(View.GONE);
        }
    }

    private void showFooter(String text) {
        if (footer != null) {
            footer.setText(text);
            footer.setVisibility(View.VISIBLE);
        }
    }
}
