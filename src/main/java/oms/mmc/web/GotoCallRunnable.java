/*
 * Holds a URL and a target and passes both to the host's mJsCallJavaCallBack.MMCGoto only when
 * run. The caller picks the thread by where it posts the runnable.
 */
package oms.mmc.web;

/**
 * Runnable for calling MMCGoto with url and target.
 */
class GotoCallRunnable implements Runnable {
    final MMCJsCallJava host;
    final String url;
    final String target;

    GotoCallRunnable(MMCJsCallJava host, String url, String target) {
        this.host = host;
        this.url = url;
        this.target = target;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.MMCGoto(url, target);
    }
}
