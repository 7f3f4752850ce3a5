/*
 * Owns one lazily built wait dialog and its lifecycle. showWaitDialog builds the dialog through
 * onCreateDialog on first use, reuses it while the same activity asks and rebuilds it when another
 * activity does. hideWaitDialog only dismisses it and keeps it for reuse, while destroyDialog
 * drops it so the next show builds a new one. Each step calls the subclass hook, then every
 * WaitViewListener. init must supply the Application before the first dialog is built.
 */
package oms.mmc.factory.wait;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.factory.wait.inter.IEditableDialog;
import oms.mmc.factory.wait.inter.IWaitHandler;
import oms.mmc.factory.wait.inter.IWaitView;
import oms.mmc.factory.wait.listener.WaitViewListener;

/**
 * 等待框基类：子类在 onCreateDialog 里造出对话框，这里管显示、隐藏、销毁和宿主Activity。
 * 一个对话框只属于一个宿主Activity（hostId），宿主销毁时随之销毁；换了宿主就重新创建。
 * isForce 为 true 时，用户取消等待框会关闭宿主Activity（CancelFinishListener）。
 */
public abstract class BaseWaitView<T extends Dialog> implements IWaitView<T>, IWaitHandler<T> {
    /**
     * Set by init and used when a dialog is first created, so init must run before that.
     */
    private Application application;
    private T dialog;
    /**
     * 宿主Activity的标识，-1 表示没有宿主
     */
    int hostId = -1;
    /**
     * Listener calls iterate over a copy, so a listener may add or remove listeners during its
     * callback.
     */
    private final List<WaitViewListener<T>> listeners = new ArrayList<WaitViewListener<T>>();

    @Override
    public void init(Application application) {
        this.application = application;
    }

    @Override
    public void showWaitDialog(Activity activity) {
        // runOnUiThread runs this at once when already on the UI thread and otherwise queues it.
        activity.runOnUiThread(new ShowWaitRunnable(this, activity));
    }

    @Override
    public void showWaitDialog(Activity activity, int message, boolean isForce) {
        showWaitDialog(activity, activity.getString(message), isForce);
    }

    @Override
    public void showWaitDialog(Activity activity, CharSequence message, boolean isForce) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog built for a different activity is torn down first, so a dialog is never shown
        // over a window it wasn't built for.
        if (dialog != null && !isHost(activity)) {
            destroyDialog();
        }
        if (dialog == null) {
            dialog = onCreateDialog(activity, message);
            hostId = activity.hashCode();
            // The host is recorded by hashCode, and a new HostActivityDestroyCallback is
            // registered for every dialog built.
            application.registerActivityLifecycleCallbacks(new HostActivityDestroyCallback(this, application));
            for (WaitViewListener<T> listener : new ArrayList<WaitViewListener<T>>(listeners)) {
                listener.onCreateDialog(dialog, activity, message);
            }
        } else if (message != null && dialog instanceof IEditableDialog) {
            ((IEditableDialog) dialog).setMessage(message);
        }
        // Reset on every show: the dialog is always cancelable, and the cancel listener is
        // replaced so it refers to the current activity and isForce.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new CancelFinishListener(this, !isForce, activity));
        // Repeated calls only refresh the message and the listener, but the hook and listeners
        // still get onShowWaitDialog each time.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        onShowWaitDialog();
        for (WaitViewListener<T> listener : new ArrayList<WaitViewListener<T>>(listeners)) {
            listener.onShowWaitDialog();
        }
    }

    @Override
    public void hideWaitDialog() {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        onHideWaitDialog();
        for (WaitViewListener<T> listener : new ArrayList<WaitViewListener<T>>(listeners)) {
            listener.onHideWaitDialog();
        }
    }

    @Override
    public void destroyDialog() {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared so the next showWaitDialog builds a new dialog.
        dialog = null;
        onDestroyDialog();
        for (WaitViewListener<T> listener : new ArrayList<WaitViewListener<T>>(listeners)) {
            listener.onDestroyDialog();
        }
    }

    @Override
    public boolean isHost(Activity activity) {
        // Returns false until a dialog has been built, since hostId starts at -1.
        return activity != null && hostId != -1 && activity.hashCode() == hostId;
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void addListener(WaitViewListener<T> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(WaitViewListener<T> listener) {
        listeners.remove(listener);
    }

    @Override
    public void removeAllListener() {
        listeners.clear();
    }

    @Override
    public void onShowWaitDialog() {
    }

    @Override
    public void onHideWaitDialog() {
    }

    @Override
    public void onDestroyDialog() {
    }
}
