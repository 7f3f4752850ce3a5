/*
 * Both run from DrawerSlideTask on the UI thread: start once, end once.
 */
package oms.mmc.naming.widget;

/**
 * Told by SlidingDrawerLayout when its bottom view starts and ends settling after a release.
 */
public interface OnDrawerScrollListener {
    void onScrollStarted();

    void onScrollEnded();
}
