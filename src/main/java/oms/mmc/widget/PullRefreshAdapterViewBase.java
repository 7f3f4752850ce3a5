/*
 * Replaces the base pull check with one for list-like views, and sets a click listener that is
 * given this view on the header inherited from the base.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * 可下拉刷新的列表（ListView、GridView 等）：第一项完整露出时才能下拉；
 * 点刷新头让列表回到第一项（AdapterViewScrollToTopListener）
 */
public abstract class PullRefreshAdapterViewBase<T extends AbsListView> extends PullRefreshBase<T> {

    public PullRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        header.setOnClickListener(new AdapterViewScrollToTopListener(this));
    }

    @Override
    protected boolean isReadyForPull() {
        // An empty list has nothing to scroll, so a pull may start at once.
        if (refreshableView.getCount() == 0) {
            return true;
        }
        View first = refreshableView.getChildAt(0);
        // This fails while the first row sits above the top padding, that is, while it is partly
        // scrolled out of view.
        return refreshableView.getFirstVisiblePosition() == 0 && first != null
                && first.getTop() >= refreshableView.getPaddingTop();
    }
}
