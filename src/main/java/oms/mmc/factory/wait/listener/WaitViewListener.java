/*
 * Observer of a wait dialog's lifecycle that receives the created dialog together with its
 * Activity and text.
 */
package oms.mmc.factory.wait.listener;

import android.app.Activity;

/**
 * 等待框监听接口
 */
public interface WaitViewListener<T> {
    void onCreateDialog(T dialog, Activity activity, CharSequence content);

    void onDestroyDialog();

    void onHideWaitDialog();

    void onShowWaitDialog();
}
