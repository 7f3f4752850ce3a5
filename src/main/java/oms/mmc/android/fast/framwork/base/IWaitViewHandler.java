/*
 * Shows and hides a wait dialog, optionally with a message and a cancelable flag.
 */
package oms.mmc.android.fast.framwork.base;

public interface IWaitViewHandler {

    void showWaitDialog();

    void showWaitDialog(String msg);

    void showWaitDialog(String msg, boolean cancleAble);

    void hideWaitDialog();
}
