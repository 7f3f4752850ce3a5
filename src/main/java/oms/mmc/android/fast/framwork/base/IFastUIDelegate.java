package oms.mmc.android.fast.framwork.base;

/**
 * 页面的其他UI代理，由 IFastUIInterface 创建和获取
 */
public interface IFastUIDelegate {
}
