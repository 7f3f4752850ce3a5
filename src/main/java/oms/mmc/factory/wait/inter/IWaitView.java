/*
 * Contract for a wait indicator tied to a host Activity. It is initialized with the Application,
 * shown, hidden, destroyed, queried for its state, and observed through typed listeners.
 */
package oms.mmc.factory.wait.inter;

import android.app.Activity;
import android.app.Application;

import oms.mmc.factory.wait.listener.WaitViewListener;

/**
 * 等待框接口
 */
public interface IWaitView<T> {
    /**
     * 初始化
     */
    void init(Application application);

    /**
     * The show overloads take a resource id, text, or only an Activity; what isForce means is left
     * to implementations.
     */
    void showWaitDialog(Activity activity, int message, boolean isForce);

    void showWaitDialog(Activity activity, CharSequence message, boolean isForce);

    void showWaitDialog(Activity activity);

    /**
     * 隐藏等待框
     */
    void hideWaitDialog();

    void destroyDialog();

    boolean isHost(Activity activity);

    /**
     * 等待框是否显示
     */
    boolean isShowing();


    void addListener(WaitViewListener<T> listener);

    void removeListener(WaitViewListener<T> listener);

    void removeAllListener();
}
