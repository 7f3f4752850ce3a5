/*
 * Called from DrawerSlideTask right after onScrollEnded when closing.
 */
package oms.mmc.naming.widget;

/**
 * Told by SlidingDrawerLayout when its bottom view has settled back at the peek line.
 */
public interface OnDrawerCloseListener {
    void onDrawerClosed();
}
