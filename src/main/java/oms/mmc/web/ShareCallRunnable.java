/*
 * Holds share text and passes it to the host's mJsCallJavaCallBack.MMCShare when run. The host's
 * callback is read at run time, not when the runnable is built.
 */
package oms.mmc.web;

/**
 * Runnable for calling MMCShare with text.
 */
class ShareCallRunnable implements Runnable {
    final MMCJsCallJava host;
    final String shareText;

    ShareCallRunnable(MMCJsCallJava host, String shareText) {
        this.host = host;
        this.shareText = shareText;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.MMCShare(shareText);
    }
}
