/*
 * Called from DrawerSlideTask right after onScrollEnded when opening.
 */
package oms.mmc.naming.widget;

/**
 * Told by SlidingDrawerLayout when its bottom view has settled at the top.
 */
public interface OnDrawerOpenListener {
    void onDrawerOpened();
}
