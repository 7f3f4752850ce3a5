/*
 * Posted by ShareManager to the main looper. When run, it forwards the start of a share on the
 * platform to the manager's current listener, if one is set.
 */
package com.velviria.core.share;

import cn.sharesdk.framework.Platform;

class ShareStartRunnable implements Runnable {
    final ShareManager owner;
    final Platform platform;

    ShareStartRunnable(ShareManager owner, Platform platform) {
        this.owner = owner;
        this.platform = platform;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onStartShare(platform);
        }
    }
}
