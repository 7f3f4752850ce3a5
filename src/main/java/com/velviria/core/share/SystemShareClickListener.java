/*
 * Click handler for the chooser's system-share entry. It records the click, decodes the image file
 * the ShareTask prepared, and passes it with the task's title and content to the system share
 * utility. On success it tracks an event; otherwise it logs the failure.
 */
package com.velviria.core.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import analytics.ClickTracker;

import com.velviria.core.share.utils.SystemShareUtils;

import oms.mmc.tools.UmengUtils;

class SystemShareClickListener implements View.OnClickListener {
    final ShareHelper.ShareTask task;
    final String imagePath;

    SystemShareClickListener(ShareHelper.ShareTask task, String imagePath) {
        this.task = task;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        boolean success = SystemShareUtils.shareImage(task.activity, bitmap, Bitmap.CompressFormat.PNG, 90, "", task.info.title, task.info.content);
        if (success) {
            UmengUtils.trackEvent(task.activity, "share_more_click");
        } else {
            Log.i("MultiPlatformShare", "系統分享失敗");
        }
    }
}
