/*
 * Runnable posted when a polled order is not yet paid; it repeats the order query with the
 * poller's values and attempt plus one.
 */
package com.talvavan.pay.net;

class PollRetryPendingTask implements Runnable {
    final PollPayOrderCallback poller;

    PollRetryPendingTask(PollPayOrderCallback poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        PollPayOrderCallback cb = poller;
        PayApi.loadOrder(cb.context, cb.orderNo, cb.handler, cb.payType, cb.attempt + 1, cb.callback);
    }
}
