package oms.mmc.android.fast.framwork.util;

/**
 * 列表代理帮助类：列表页的刷新、加载更多和列表控件交给它管理
 */
public interface IListAbleDelegateHelper {
}
