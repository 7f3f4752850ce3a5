/*
 * Posted by `HttpFutureTask` when `get()` fails, so the listener sees a failed or cancelled
 * request as `onSuccess(null)`.
 */
package com.velviria.talvavan.login.helper;


class NullSuccessRunnable implements Runnable {
    final HttpFutureTask task;

    NullSuccessRunnable(HttpFutureTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onSuccess(null);
    }
}
