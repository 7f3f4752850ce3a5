/*
 * Holds a URL and passes it to the host's mJsCallJavaCallBack.MMCOpenWindow only when run, on
 * whatever thread the runnable is posted to.
 */
package oms.mmc.web;

/**
 * Runnable for calling MMCOpenWindow with url.
 */
class OpenWindowRunnable implements Runnable {
    final MMCJsCallJava host;
    final String url;

    OpenWindowRunnable(MMCJsCallJava host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.MMCOpenWindow(url);
    }
}
