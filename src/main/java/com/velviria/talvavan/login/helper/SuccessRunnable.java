/*
 * Posted by `HttpFutureTask` after a normal completion, delivering the computed string to
 * `onSuccess` on the handler's thread.
 */
package com.velviria.talvavan.login.helper;


class SuccessRunnable implements Runnable {
    final HttpFutureTask task;
    final String result;

    SuccessRunnable(HttpFutureTask task, String result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.listener.onSuccess(result);
    }
}
