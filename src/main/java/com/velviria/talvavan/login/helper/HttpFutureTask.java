/*
 * Runs an HTTP callable as a FutureTask and, when it finishes, posts the outcome through a Handler
 * so the HttpListener is called on that handler's thread. A normal result goes through
 * `SuccessRunnable`, while any exception from `get()`, including cancellation, goes through
 * `NullSuccessRunnable` as a null success.
 */
package com.velviria.talvavan.login.helper;

import android.os.Handler;

import com.velviria.base.http.HttpListener;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

final class HttpFutureTask extends FutureTask<String> {
    final Handler handler;
    final HttpListener listener;

    HttpFutureTask(Callable callable, Handler handler, HttpListener listener) {
        super(callable);
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * FutureTask calls `done()` after normal completion, an exception or a cancel. A cancelled
     * task makes `get()` throw CancellationException, which the catch turns into
     * `onSuccess(null)`.
     */
    @Override
    protected void done() {
        if (isDone()) {
            try {
                final String result = get();

                handler.post(new SuccessRunnable(this, result));
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(new NullSuccessRunnable(this));
            }
        }

    }

}
