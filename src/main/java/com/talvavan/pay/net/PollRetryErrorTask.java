/*
 * Runnable posted after a failed poll; it reissues PayApi.loadOrder with the poller's values and
 * attempt plus one.
 */
package com.talvavan.pay.net;

class PollRetryErrorTask implements Runnable {
    final PollPayOrderCallback poller;

    PollRetryErrorTask(PollPayOrderCallback poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        PollPayOrderCallback cb = poller;
        PayApi.loadOrder(cb.context, cb.orderNo, cb.handler, cb.payType, cb.attempt + 1, cb.callback);
    }

}
