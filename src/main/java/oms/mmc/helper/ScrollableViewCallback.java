/*
 * Fans each scroll event out to the listeners registered on its ScrollHelperImpl, reading that
 * helper's scrollListeners list directly at dispatch time.
 */
package oms.mmc.helper;

import java.util.ArrayList;

import oms.mmc.helper.listener.IListScrollListener;

/**
 * 可滚动View的滚动事件由包装类交到这里，再转给 ScrollHelperImpl 登记的所有监听
 */
class ScrollableViewCallback implements IListScrollListener {
    final ScrollHelperImpl<?> helper;

    ScrollableViewCallback(ScrollHelperImpl<?> helper) {
        this.helper = helper;
    }

    @Override
    public void onScrollStateChanged(int newState) {
        // A copy is iterated so a listener can unregister itself mid-event.
        for (IListScrollListener listener : new ArrayList<IListScrollListener>(helper.scrollListeners)) {
            listener.onScrollStateChanged(newState);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        for (IListScrollListener listener : new ArrayList<IListScrollListener>(helper.scrollListeners)) {
            listener.onScrolled(dx, dy);
        }
    }
}
