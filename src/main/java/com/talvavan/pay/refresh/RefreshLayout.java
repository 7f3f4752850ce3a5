/*
 * A SwipeRefreshLayout whose scroll-up check, which decides whether a downward pull may start a
 * refresh, goes to the RefreshHandler with the target view only when both are set.
 */
package com.talvavan.pay.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可上滑判断交由 RefreshHandler 处理
 */
public class RefreshLayout extends SwipeRefreshLayout {
    private RefreshHandler refreshHandler;
    private View mTarget;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean canChildScrollUp() {
        // If either one is null, the stock SwipeRefreshLayout check decides instead.
        if (refreshHandler != null && mTarget != null) {
            return refreshHandler.checkCanScrollUp(mTarget);
        }
        return super.canChildScrollUp();
    }

}
