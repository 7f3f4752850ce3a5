/*
 * Holds one bridge message and hands it to the host's mCallBack.postMessage when run. Posting it
 * moves that handling onto the receiving thread.
 */
package oms.mmc.web;

/**
 * Runnable for calling postMessage with JSON string.
 */
class PostMessageRunnable implements Runnable {
    final MMCJsCallJavaV2 host;
    final String message;

    PostMessageRunnable(MMCJsCallJavaV2 host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        host.mCallBack.postMessage(message);
    }
}
