package oms.mmc.android.fast.framwork.util;

import oms.mmc.android.fast.framwork.widget.pull.IPullRefreshLayout;
import oms.mmc.helper.base.IScrollableAdapterView;

/**
 * 列表代理帮助类的基类，P 为下拉刷新布局，V 为可滚动的列表控件
 */
public abstract class ListAbleDelegateHelper<P extends IPullRefreshLayout, V extends IScrollableAdapterView>
        implements IListAbleDelegateHelper {
}
