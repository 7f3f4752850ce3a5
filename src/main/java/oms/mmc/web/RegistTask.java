/*
 * Runnable whose run() calls MMCRegist() with no argument on the host's mJsCallJavaCallBack.
 */
package oms.mmc.web;

class RegistTask implements Runnable {
    final MMCJsCallJava host;

    RegistTask(MMCJsCallJava host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.MMCRegist();
    }
}
