/*
 * Default factory that creates a new DefaultLoadMoreView on each call.
 */
package oms.mmc.android.fast.framwork.loadview;

import oms.mmc.android.fast.framwork.util.DefaultLoadMoreView;

public class DefaultLoadMoreViewFactory implements ILoadMoreViewFactory {
    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new DefaultLoadMoreView();
    }
}
