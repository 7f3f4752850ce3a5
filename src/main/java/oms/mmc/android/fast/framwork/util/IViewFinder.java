/*
 * Looks up a View by id within one layout.
 */
package oms.mmc.android.fast.framwork.util;

import android.view.View;

/**
 * 在一个布局里按 id 查找 View
 */
public interface IViewFinder {

    View get(int id);
}
