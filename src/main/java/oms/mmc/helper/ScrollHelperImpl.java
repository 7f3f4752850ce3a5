/*
 * Scroll helper that wraps a scrollable view, keeps a list of scroll listeners and forwards
 * move-to-top requests to the wrapper. The constructor wires the wrapper up by passing a callback
 * built on this helper, together with the wrapper's own view, into setup.
 */
package oms.mmc.helper;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.helper.base.IScrollHelper;
import oms.mmc.helper.base.IScrollableView;
import oms.mmc.helper.base.IScrollableViewWrapper;
import oms.mmc.helper.listener.IListScrollListener;

/**
 * 封装实现IScrollHelper
 */
public class ScrollHelperImpl<V extends IScrollableView> implements IScrollHelper {
    /**
     * Package-visible and returned directly by getScrollListeners, so callers see and can change
     * the live list; duplicates are allowed, and remove drops only the first match.
     */
    ArrayList<IListScrollListener> scrollListeners = new ArrayList<IListScrollListener>();
    private IScrollableViewWrapper<V> scrollableViewWrapper;

    public ScrollHelperImpl(IScrollableViewWrapper<V> scrollableViewWrapper) {
        this.scrollableViewWrapper = scrollableViewWrapper;
        // setup runs during construction, before any listener can be added.
        this.scrollableViewWrapper.setup(new ScrollableViewCallback(this), scrollableViewWrapper.getScrollableView());
    }

    @Override
    public void addListScrollListener(IListScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    public List<IListScrollListener> getScrollListeners() {
        return scrollListeners;
    }

    @Override
    public IScrollableViewWrapper<V> getScrollableViewWrapper() {
        return scrollableViewWrapper;
    }

    @Override
    public void moveToTop() {
        getScrollableViewWrapper().moveToTop();
    }

    @Override
    public void removeAllScrollListener() {
        scrollListeners.clear();
    }

    @Override
    public void removeListScrollListener(IListScrollListener listener) {
        scrollListeners.remove(listener);
    }

    @Override
    public void smoothMoveToTop() {
        getScrollableViewWrapper().smoothMoveToTop();
    }

}
