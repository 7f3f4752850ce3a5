/*
 * Runnable whose run() calls MMCCloseWindow() on the host's mJsCallJavaCallBack, looked up when it
 * runs.
 */
package oms.mmc.web;

class CloseWindowTask implements Runnable {
    final MMCJsCallJava host;

    CloseWindowTask(MMCJsCallJava host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.MMCCloseWindow();
    }
}
