/*
 * Runnable that keeps two strings and, when run, passes both in the same order to the two-argument
 * MMCOpenWindow on the host's mJsCallJavaCallBack.
 */
package oms.mmc.web;

class OpenWindowWithTitleTask implements Runnable {
    final MMCJsCallJava host;
    final String arg1;
    final String arg2;

    OpenWindowWithTitleTask(MMCJsCallJava host, String arg1, String arg2) {
        this.host = host;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.MMCOpenWindow(arg1, arg2);
    }
}
