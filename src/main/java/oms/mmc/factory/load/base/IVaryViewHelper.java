/*
 * Swaps what fills the target view's spot: showLayout puts in a layout or view, restoreView
 * returns the target, and getCurrentLayout tells which is shown.
 */
package oms.mmc.factory.load.base;

import android.content.Context;
import android.view.View;

/**
 * 在目标 View 的位置上换入其它布局（加载中、空、出错），也能换回目标 View
 */
public interface IVaryViewHelper {

    Context getContext();

    /**
     * 当前显示在该位置上的 View
     */
    View getCurrentLayout();

    /**
     * 目标 View
     */
    View getView();

    View inflate(int layoutId);

    /**
     * 换回目标 View
     */
    void restoreView();

    void showLayout(int layoutId);

    void showLayout(View view);
}
