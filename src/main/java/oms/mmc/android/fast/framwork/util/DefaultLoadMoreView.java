/*
 * Builds and drives a single centered TextView used as the list footer for paging. init must run
 * first, because it creates the view that every other method changes; it then applies the enabled
 * flag and starts in the normal state. The show methods swap the text and decide whether a tap
 * reaches the listener passed to init. The normal and error states keep the listener, so a tap
 * asks for the next page or retries. The loading and no-more states drop it, so taps do nothing.
 */
package oms.mmc.android.fast.framwork.util;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import oms.mmc.android.fast.framwork.R;
import oms.mmc.android.fast.framwork.loadview.ILoadMoreViewFactory;
import oms.mmc.helper.base.IScrollableAdapterView;

/**
 * 列表底部的加载更多：一行文字，可加载或出错时点击加载下一页
 */
public class DefaultLoadMoreView implements ILoadMoreViewFactory.ILoadMoreView {
    private TextView footerView;
    private View.OnClickListener onClickListener;

    @Override
    public void init(IScrollableAdapterView adapterView, View.OnClickListener onClickListener, boolean mCanDoLoadMore) {
        this.onClickListener = onClickListener;
        footerView = new TextView(adapterView.getContext());
        footerView.setGravity(Gravity.CENTER);
        // 16dp is converted to pixels by screen density and truncated, e.g. 16 × 2.0 = 32 px on
        // each side.
        int padding = (int) (16 * adapterView.getContext().getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        enableLoadMoreFooter(mCanDoLoadMore);
        showNormal();
    }

    @Override
    public void enableLoadMoreFooter(boolean enable) {
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNormal() {
        footerView.setText(R.string.fast_list_load_more);
        footerView.setOnClickListener(onClickListener);
    }

    @Override
    public void showLoading() {
        footerView.setText(R.string.fast_list_loading);
        footerView.setOnClickListener(null);
    }

    @Override
    public void showError() {
        footerView.setText(R.string.fast_list_load_error);
        footerView.setOnClickListener(onClickListener);
    }

    @Override
    public void showNoMore() {
        footerView.setText(R.string.fast_list_no_more);
        footerView.setOnClickListener(null);
    }

    @Override
    public View getFooterView() {
        return footerView;
    }
}
