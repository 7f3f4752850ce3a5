package oms.mmc.android.fast.framwork.widget.pull;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's SDK class oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout
 * (not to be had): the support library's SwipeRefreshLayout as the framework's pull-refresh layout.
 */
public class SwipePullRefreshLayout extends SwipeRefreshLayout implements IPullRefreshLayout {

    public SwipePullRefreshLayout(Context context) {
        super(context);
    }

    public SwipePullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRefreshEnable() {
        setEnabled(true);
    }

    @Override
    public void setRefreshDisable() {
        setEnabled(false);
    }

    @Override
    public void completeRefresh() {
        setRefreshing(false);
    }
}
