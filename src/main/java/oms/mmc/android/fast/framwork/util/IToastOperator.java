/*
 * Shows a toast from a resource id or text, with a default, long or caller-given duration.
 */
package oms.mmc.android.fast.framwork.util;

/**
 * Toast操作：按字符串或资源id弹出，短时或长时
 */
public interface IToastOperator {

    void toast(int msgId);

    void toast(int msgId, int duration);

    void toast(CharSequence text);

    void toastLong(int msgId);

    void toastLong(CharSequence text);

    void toast(CharSequence text, int duration);
}
