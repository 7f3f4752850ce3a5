/*
 * Supplies a plain ScrollView as the content and sets a refresh listener that is given this view.
 * The base's default check, scrollY of 0, decides when pulling may start.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新的 ScrollView；默认的刷新监听（ScrollViewRefreshListener）立即结束刷新
 */
public class PullToRefreshScrollView extends PullRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new ScrollViewRefreshListener(this));
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }
}
