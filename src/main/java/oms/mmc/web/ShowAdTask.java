/*
 * Runnable whose run() calls showAd() on the host's mJsCallJavaCallBack.
 */
package oms.mmc.web;

class ShowAdTask implements Runnable {
    final MMCJsCallJava host;

    ShowAdTask(MMCJsCallJava host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.showAd();
    }
}
