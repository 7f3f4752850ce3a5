/*
 * Entry point that shares through ShareHelper's chooser dialog and relays callbacks between the
 * helper and the caller's listener. share stores the caller's listener on this instance, so a
 * later share call replaces it for any callbacks still pending. Start, complete and cancel are
 * posted to the main looper through small runnables that read the listener when they run. Errors
 * are logged and forwarded directly on the calling thread.
 */
package com.velviria.core.share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.Platform;

import com.velviria.core.share.launch.ShareParams;
import com.velviria.core.share.listener.MMCShareActionListener;
import com.velviria.core.share.utils.ShareFileUtils;
import com.mob.MobSDK;

public class ShareManager implements MMCShareActionListener {
    private ShareHelper helper = new ShareHelper();
    private Handler handler = new Handler(Looper.getMainLooper());
    MMCShareActionListener listener;

    public static ShareManager newInstance() {
        return new ShareManager();
    }


    public static void init(Context context) {
        // Must run before sharing: it initializes the share SDK and the file utilities used to
        // save share images.
        MobSDK.init(context, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        // 工具类初始化，后续需要保存图片会用到
        ShareFileUtils.init(context);
    }

    /**
     * 分享
     *
     * @param activity 当前分享页面activity的实例 用于加载显示dialog
     * @param params   分享的参数信息
     * @param listener 分享回调
     */
    public void share(Activity activity, ShareParams params, MMCShareActionListener listener) {
        this.listener = listener;
        helper.share(activity, null, this, params);
    }

    @Override
    public void onCancel(Platform platform) {
        handler.post(new ShareCancelRunnable(this, platform));
    }

    @Override
    public void onComplete(Platform platform) {
        handler.post(new ShareCompleteRunnable(this, platform));
    }

    @Override
    public void onError(Platform platform, Throwable throwable) {
        Log.i("MMCShareSDKUtil", "分享失败 --> throwable msg :: " + throwable.getMessage());
        if (listener != null) {
            listener.onError(platform, throwable);
        }
    }

    @Override
    public void onStartShare(Platform platform) {
        handler.post(new ShareStartRunnable(this, platform));
    }
}
