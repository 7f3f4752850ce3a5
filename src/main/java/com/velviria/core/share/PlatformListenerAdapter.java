/*
 * Bridges the platform SDK's action callbacks to the listener held by a ShareTask. The action code
 * and result map are dropped, and nothing is called when the task has no listener.
 */
package com.velviria.core.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class PlatformListenerAdapter implements PlatformActionListener {
    final ShareHelper.ShareTask task;

    PlatformListenerAdapter(ShareHelper.ShareTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (task.listener != null) {
            task.listener.onCancel(platform);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (task.listener != null) {
            task.listener.onComplete(platform);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The error's throwable is passed on together with the platform.
        if (task.listener != null) {
            task.listener.onError(platform, throwable);
        }
    }
}
