/*
 * Posts, delays and removes Runnables on a UI Handler, and creates that Handler or reads it back.
 */
package oms.mmc.android.fast.framwork.base;

import android.os.Handler;

/**
 * Handler工具类的封装
 */
public interface IHandlerDispatcher {

    void postDelayed(Runnable r, long delayMs);

    void post(Runnable r);

    void removeUiHandlerMessage(Runnable runnable);

    void removeUiHandlerAllMessage();

    Handler getUiHandler();

    Handler initUiHandler();
}
