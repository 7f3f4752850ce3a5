package oms.mmc.helper.base;

import java.util.List;

import oms.mmc.helper.listener.IListScrollListener;

/**
 * Stand-in for the maker's SDK interface oms.mmc.helper.base.IScrollHelper (not to be had): keeps
 * the scroll listeners of one wrapped scrollable view and moves it to the top.
 */
public interface IScrollHelper {

    void addListScrollListener(IListScrollListener listener);

    List<IListScrollListener> getScrollListeners();

    IScrollableViewWrapper getScrollableViewWrapper();

    void moveToTop();

    void removeAllScrollListener();

    void removeListScrollListener(IListScrollListener listener);

    void smoothMoveToTop();
}
