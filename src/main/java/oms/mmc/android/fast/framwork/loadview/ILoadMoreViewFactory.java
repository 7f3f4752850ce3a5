/*
 * Factory contract for the footer view that shows load-more states in a scrollable list.
 */
package oms.mmc.android.fast.framwork.loadview;

import android.view.View;

import oms.mmc.helper.base.IScrollableAdapterView;

/**
 * 加载更多的布局
 */
public interface ILoadMoreViewFactory {
    ILoadMoreView madeLoadMoreView();

    static interface ILoadMoreView {
        void enableLoadMoreFooter(boolean enable);

        /**
         * Sets up the footer for the given adapter view and click listener, and says whether
         * loading more is allowed.
         */
        public void init(IScrollableAdapterView adapterView, View.OnClickListener onClickListener, boolean mCanDoLoadMore);

        public void showNormal();

        public void showLoading();

        public void showError();

        public void showNoMore();

        public View getFooterView();
    }

}
