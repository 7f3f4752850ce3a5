/*
 * Receives the downloaded launch image from the request started in MMCLaunchImageTools and stores
 * it in the local bitmap cache, keyed by the image URL. A later load then finds the image cached
 * and displays it; nothing is shown from here.
 */
package com.velviria.core.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.velviria.core.share.launch.BitmapLoader;
import com.velviria.core.share.launch.LaunchImageInfo;

import oms.mmc.util.MMCUtil;

class LaunchImageCallback extends BitmapCallback {
    final MMCLaunchImageTools tools;
    final Activity activity;
    final LaunchImageInfo config;

    LaunchImageCallback(MMCLaunchImageTools tools, Activity activity, LaunchImageInfo config) {
        this.tools = tools;
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onSuccess(Response<Bitmap> response) {
        // A destroyed activity means the result is dropped and nothing is cached.
        if (MMCUtil.isActivityDestroyed(activity)) {
            return;
        }

        Bitmap mBitmap = response.body();
        if (null != mBitmap) {
            new BitmapLoader(activity).saveBitmap(config.imageUrl, mBitmap);
        }
    }
}
