/*
 * Holds a title and content and passes both to the two-argument MMCShare of the host's
 * mJsCallJavaCallBack when run. Where the runnable is posted decides the thread of that call.
 */
package oms.mmc.web;

/**
 * Runnable for calling MMCShare with title and content.
 */
class ShareWithTitleRunnable implements Runnable {
    final MMCJsCallJava host;
    final String title;
    final String content;

    ShareWithTitleRunnable(MMCJsCallJava host, String title, String content) {
        this.host = host;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        host.mJsCallJavaCallBack.MMCShare(title, content);
    }
}
