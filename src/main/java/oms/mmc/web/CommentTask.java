/*
 * Runnable whose run() calls MMCComment() with no argument on the host's mJsCallJavaCallBack.
 */
package oms.mmc.web;

class CommentTask implements Runnable {
    final MMCJsCallJava host;

    CommentTask(MMCJsCallJava host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.MMCComment();
    }
}
