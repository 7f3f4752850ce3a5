package oms.mmc.factory.wait.inter;

import android.app.Activity;

/**
 * 等待框Handler<br/>
 */
public interface IWaitHandler<T> {
    /**
     * 创建等待框时被调用
     *
     * @param activity dialog创建的Activity
     * @param content  dialog的提示文案
     */
    T onCreateDialog(Activity activity, CharSequence content);

    /**
     * Hooks for the show, hide and destroy stages of the dialog.
     */
    void onShowWaitDialog();

    void onHideWaitDialog();

    void onDestroyDialog();
}
