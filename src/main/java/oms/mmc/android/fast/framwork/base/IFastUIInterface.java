/*
 * Bundles layout, wait-dialog, handler, instance-state and status-bar contracts into one UI host
 * type, plus creating and getting an IFastUIDelegate.
 */
package oms.mmc.android.fast.framwork.base;

import oms.mmc.factory.wait.inter.IWaitViewHost;

public interface IFastUIInterface extends LayoutCallback, IWaitViewHandler,
        IHandlerDispatcher, IWaitViewHost, IInstanceState, IStatusBarOperate {

    /**
     * 创建其他UI代理
     */
    IFastUIDelegate createFastUIDelegate();

    /**
     * 获取其他UI代理
     */
    IFastUIDelegate getFastUIDelegate();

}
