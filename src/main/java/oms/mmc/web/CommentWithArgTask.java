/*
 * Runnable that keeps one string and, when run, hands it to MMCComment on the host's
 * mJsCallJavaCallBack.
 */
package oms.mmc.web;

class CommentWithArgTask implements Runnable {
    final MMCJsCallJava host;
    final String arg1;

    CommentWithArgTask(MMCJsCallJava host, String arg1) {
        this.host = host;
        this.arg1 = arg1;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.MMCComment(arg1);
    }
}
