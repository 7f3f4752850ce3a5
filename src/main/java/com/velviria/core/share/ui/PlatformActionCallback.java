/*
 * Forwards ShareSDK results to the dialog's MMCShareActionListener. Cancel, complete and error
 * pass on the platform, plus the throwable for errors; the action code and result map are dropped.
 * Each call reads dialog.actionListener when it fires, so a null listener ignores results and one
 * set later is still reached.
 */
package com.velviria.core.share.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class PlatformActionCallback implements PlatformActionListener {
    final ShareBottomSheetDialog dialog;

    PlatformActionCallback(ShareBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (dialog.actionListener != null) {
            dialog.actionListener.onCancel(platform);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (dialog.actionListener != null) {
            dialog.actionListener.onComplete(platform);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (dialog.actionListener != null) {
            dialog.actionListener.onError(platform, throwable);
        }
    }
}
