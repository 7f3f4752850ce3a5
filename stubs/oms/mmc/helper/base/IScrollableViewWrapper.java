package oms.mmc.helper.base;

import oms.mmc.helper.listener.IListScrollListener;

/**
 * Stand-in for the maker's SDK interface oms.mmc.helper.base.IScrollableViewWrapper (not to be
 * had): wraps one scrollable view; setup hands it the listener its scroll events go to, and it
 * moves the view back to the top at once or smoothly.
 */
public interface IScrollableViewWrapper<V extends IScrollableView> {

    void setup(IListScrollListener delegate, V scrollableView);

    V getScrollableView();

    void moveToTop();

    void smoothMoveToTop();
}
