/*
 * Runnable that keeps two strings and, when run, passes both in the same order to
 * QimingAskForWechat on the host's mJsCallJavaCallBack, read at that moment.
 */
package oms.mmc.web;

class QimingAskForWechatWithExtraTask implements Runnable {
    final MMCJsCallJava host;
    final String arg1;
    final String arg2;

    QimingAskForWechatWithExtraTask(MMCJsCallJava host, String arg1, String arg2) {
        this.host = host;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.QimingAskForWechat(arg1, arg2);
    }
}
