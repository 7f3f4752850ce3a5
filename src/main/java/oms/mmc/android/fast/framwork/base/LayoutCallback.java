/*
 * Layout callbacks: onLayoutView supplies the content view, onLayoutBefore and onLayoutAfter run
 * around the layout step, and onFindView receives an IViewFinder for finding child views.
 */
package oms.mmc.android.fast.framwork.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import oms.mmc.android.fast.framwork.util.IViewFinder;

public interface LayoutCallback {

    /**
     * 布局View
     */
    View onLayoutView(LayoutInflater inflater, ViewGroup parent);

    /**
     * 布局方法调用之前方法回调
     */
    void onLayoutBefore();

    /**
     * 布局方法调用之后方法回调
     */
    void onLayoutAfter();

    /**
     * 查找View
     */
    void onFindView(IViewFinder localFinder);

}
