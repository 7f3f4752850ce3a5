/*
 * Runnable that keeps one string and, when run, hands it to MMCLogin on the host's
 * mJsCallJavaCallBack.
 */
package oms.mmc.web;

class LoginWithArgTask implements Runnable {
    final MMCJsCallJava host;
    final String arg1;

    LoginWithArgTask(MMCJsCallJava host, String arg1) {
        this.host = host;
        this.arg1 = arg1;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.MMCLogin(arg1);
    }
}
