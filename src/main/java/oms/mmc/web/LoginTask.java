/*
 * Runnable whose run() calls MMCLogin() with no argument on the host's mJsCallJavaCallBack.
 */
package oms.mmc.web;

class LoginTask implements Runnable {
    final MMCJsCallJava host;

    LoginTask(MMCJsCallJava host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.MMCLogin();
    }
}
