/*
 * Runnable that keeps one string and, when run, hands it to MMCLocalNotification on the host's
 * mJsCallJavaCallBack, read at that moment.
 */
package oms.mmc.web;

class LocalNotificationTask implements Runnable {
    final MMCJsCallJava host;
    final String arg1;

    LocalNotificationTask(MMCJsCallJava host, String arg1) {
        this.host = host;
        this.arg1 = arg1;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.MMCLocalNotification(arg1);
    }
}
