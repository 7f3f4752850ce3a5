/*
 * Closes the launch activity when run, and skips the call if the activity is already finishing.
 */
package com.velviria.core.share.ui;

/**
 * 全屏启动图显示够时间后关闭
 */
class LaunchTimeoutRunnable implements Runnable {
    final LaunchActivity activity;

    LaunchTimeoutRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
