/*
 * Shows toasts from string resources or text with short or long durations, routing every overload
 * into toast(CharSequence, int). That method drops empty text and wraps the rest in a
 * ToastRunnable. The runnable runs inline when already on the main thread and is otherwise posted
 * through a main-looper Handler, so the Toast is always created on the main thread.
 */
package oms.mmc.android.fast.framwork.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastHelper implements IToastOperator {

    final static String TAG = "z";

    private Context context;
    final private Handler handler;

    public ToastHelper(Context context) {
        // Holds the application context so the helper can outlive the component that created it.
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
    }


    private String getStringById(int msgId) {
        final Context context = this.getContext();
        // Throws if msgId is not a valid string resource, before any thread switch happens.
        return context.getApplicationContext().getResources().getString(msgId);
    }

    public Context getContext() {
        return context;
    }


    @Override
    public void toast(int msgId) {
        toast(getStringById(msgId), Toast.LENGTH_SHORT);
    }

    @Override
    public void toast(int msgId, int duration) {
        toast(getStringById(msgId), duration);
    }

    @Override
    public void toast(final CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    @Override
    public void toastLong(int msgId) {
        toast(getStringById(msgId), Toast.LENGTH_LONG);
    }

    @Override
    public void toastLong(CharSequence text) {
        toast(text, Toast.LENGTH_LONG);
    }

    @Override
    public void toast(CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // 在主线程直接显示，否则切换到主线程
        Runnable r = new ToastRunnable(this, text, duration);
        // Running inline on the main thread shows the toast without waiting for queued messages.
        if (Thread.currentThread() == handler.getLooper().getThread()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}
