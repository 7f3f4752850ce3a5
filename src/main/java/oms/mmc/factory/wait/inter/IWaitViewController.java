package oms.mmc.factory.wait.inter;

import android.app.Application;

/**
 * WaitDialog控制器
 */
public interface IWaitViewController<T> {

    /**
     * Current wait view; either setWaitIml overload replaces it, one with an instance, one by
     * class.
     */
    IWaitView<T> getWaitIml();

    /**
     * 解析获取IWaitImpl对象
     *
     * @param cls 等待框接口类
     * @return 根据Class初始化之后的WaitImpl
     */
    IWaitView<T> parseIml(Class<? extends IWaitView<T>> cls);

    /**
     * 修改默认的等待框
     *
     * @param iml 新的等待框接口对象
     */
    void setWaitIml(IWaitView<T> iml);

    /**
     * 修改默认的等待框
     *
     * @param cls 等待框接口对象的Class
     */
    void setWaitIml(Class<? extends IWaitView<T>> cls);

    Application getApplication();
}
