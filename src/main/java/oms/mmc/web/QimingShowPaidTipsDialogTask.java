/*
 * Runnable that keeps one string and, when run, hands it to QimingShowPaidTipsDialog on the host's
 * mJsCallJavaCallBack, read then.
 */
package oms.mmc.web;

class QimingShowPaidTipsDialogTask implements Runnable {
    final MMCJsCallJava host;
    final String arg1;

    QimingShowPaidTipsDialogTask(MMCJsCallJava host, String arg1) {
        this.host = host;
        this.arg1 = arg1;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.QimingShowPaidTipsDialog(arg1);
    }
}
