/*
 * Callback for one share attempt. Each method receives the ShareSDK platform involved, and onError
 * also receives the failure cause.
 */
package com.velviria.core.share.listener;

import cn.sharesdk.framework.Platform;

/**
 * 分享过程的回调：开始、完成、取消、失败。ShareManager 把 ShareSDK 的回调转成这几个方法。
 */
public interface MMCShareActionListener {

    void onStartShare(Platform platform);

    void onComplete(Platform platform);

    void onCancel(Platform platform);

    void onError(Platform platform, Throwable throwable);
}
