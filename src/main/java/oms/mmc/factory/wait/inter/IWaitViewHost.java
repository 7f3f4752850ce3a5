package oms.mmc.factory.wait.inter;

import oms.mmc.factory.wait.factory.IWaitViewFactory;

/**
 * WaitViewHost
 */
public interface IWaitViewHost {
    /**
     * 获取IWaitView控制器
     */
    IWaitViewController getWaitViewController();

    /**
     * 等待框构造工厂
     */
    IWaitViewFactory onWaitDialogFactoryReady();
}
