/*
 * Two-step pull-refresh setup: onInitPullRefreshWrapper must return a non-null wrapper for the
 * given layout, then onPullRefreshWrapperReady receives that wrapper together with the layout.
 */
package oms.mmc.android.fast.framwork.base;

import oms.mmc.android.fast.framwork.widget.pull.IPullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.pull.IPullRefreshWrapper;

public interface IPullRefreshUi<P extends IPullRefreshLayout> {

    /**
     * 不为空
     */
    IPullRefreshWrapper<P> onInitPullRefreshWrapper(P iPullRefreshLayout);

    /**
     * 初始化完成后
     */
    void onPullRefreshWrapperReady(IPullRefreshWrapper<P> pullRefreshWrapper, P iPullRefreshLayout);

}
