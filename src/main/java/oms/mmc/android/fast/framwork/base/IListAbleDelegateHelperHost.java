/*
 * Host contract for the list delegate helper: onInitListAbleDelegateHelper must return a non-null
 * ListAbleDelegateHelper, and getListAbleDelegateHelper returns a helper typed as
 * IListAbleDelegateHelper.
 */
package oms.mmc.android.fast.framwork.base;

import oms.mmc.android.fast.framwork.util.IListAbleDelegateHelper;
import oms.mmc.android.fast.framwork.util.ListAbleDelegateHelper;
import oms.mmc.android.fast.framwork.widget.pull.IPullRefreshLayout;
import oms.mmc.helper.base.IScrollableAdapterView;

public interface IListAbleDelegateHelperHost<P extends IPullRefreshLayout, V extends IScrollableAdapterView> {

    /**
     * 初始化列表代理帮助类，不为null
     */
    ListAbleDelegateHelper<P, V> onInitListAbleDelegateHelper();

    /**
     * 得到列表代理帮助类
     */
    IListAbleDelegateHelper getListAbleDelegateHelper();

}
