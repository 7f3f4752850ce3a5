/*
 * Resolves the image to share, then either shares straight to a chosen platform or opens a
 * bottom-sheet chooser. share builds the dialog on the calling thread and starts a ShareTask. The
 * task computes the image path in the background from the share parameters. Back on the UI thread,
 * it hands that path and the parameters to the platform helper or to the dialog. Platform SDK
 * callbacks reach the caller through PlatformListenerAdapter, and the dialog's system-share entry
 * goes through SystemShareClickListener.
 */
package com.velviria.core.share;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.velviria.core.share.constant.MMCShareConstant;
import com.velviria.core.share.launch.ShareItem;
import com.velviria.core.share.launch.ShareParams;
import com.velviria.core.share.listener.MMCShareActionListener;
import com.velviria.core.share.ui.ShareBottomSheetDialog;
import com.velviria.core.share.utils.ShareFileUtils;
import com.velviria.core.share.utils.SharePlatformHelper;

import java.io.File;

import oms.mmc.util.MMCUtil;

public class ShareHelper {
    /**
     * 根据分享参数获取需要分享的图片的路径
     * 依次使用图片路径、view 生成的图片、bitmap、图片资源，都没有时使用默认 logo
     */
    private static String getSharePicturePath(Context context, ShareParams info) {
        // Null parameters give a null path, and the logo is not saved.
        if (info == null) {
            return null;
        }
        // The logo is saved on every call, even when another source wins, so a fallback path
        // exists whenever that save succeeds.
        File logoFile = ShareFileUtils.saveResourceImage(context, R.drawable.logo);
        String imagePath = logoFile != null ? logoFile.getAbsolutePath() : null;
        // A caller-given path is returned as is, without checking that the file exists.
        if (!TextUtils.isEmpty(info.imagePath)) {
            return info.imagePath;
        }
        if (info.view != null) {
            try {
                File file = ShareFileUtils.saveBitmap(context, ShareFileUtils.captureView(info.view));
                if (file != null) {
                    return file.getAbsolutePath();
                }
            } catch (Throwable e) {
                // Any failure while capturing or saving the view returns the logo path at once, so
                // the bitmap and resource sources are not tried.
                e.printStackTrace();
                return imagePath;
            }
        }
        if (info.bitmap != null) {
            File file = ShareFileUtils.saveBitmap(context, info.bitmap);
            if (file != null) {
                return file.getAbsolutePath();
            }
        }
        if (info.imageResId != 0) {
            File file = ShareFileUtils.saveResourceImage(context, info.imageResId);
            if (file != null) {
                return file.getAbsolutePath();
            }
        }

        // No source produced a file, so this is the logo path, which is null if saving the logo
        // failed.
        return imagePath;
    }

    public void share(Activity activity, MMCShareConstant.PlatformType platformtype, MMCShareActionListener listener, ShareParams info) {
        ShareBottomSheetDialog dialog = new ShareBottomSheetDialog(activity);
        ShareTask task = new ShareTask(activity, platformtype, dialog, listener, info);
        // Runs with no arguments; doInBackground reads the info field instead of its varargs.
        task.execute();
    }


    /**
     * Holds one share request. Its activity, info and listener fields are read by the adapter and
     * the click listener in this package.
     */
    public static class ShareTask extends AsyncTask<ShareParams, Integer, String> {
        Activity activity;
        private MMCShareConstant.PlatformType platformType;
        ShareParams info;
        MMCShareActionListener listener;
        private ShareBottomSheetDialog dialog;

        ShareTask(Activity activity, MMCShareConstant.PlatformType shareType, ShareBottomSheetDialog dialog, MMCShareActionListener listener, ShareParams info) {
            this.activity = activity;
            this.platformType = shareType;
            this.info = info;
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(ShareParams... infos) {
            // Runs off the main thread, so the file writes in getSharePicturePath do not block the
            // UI.
            return getSharePicturePath(activity, info);
        }

        @Override
        protected void onPostExecute(String imagePath) {
            // Skipped if the activity was destroyed while the image was prepared, so no dialog or
            // share starts on a dead page.
            if (MMCUtil.isActivityDestroyed(activity)) {
                return;
            }

            // A platform type shares directly; null, which ShareManager always passes, shows the
            // chooser dialog.
            if (platformType != null) {
                // 分享到指定平台
                SharePlatformHelper platformHelper = new SharePlatformHelper();
                ShareItem shareItem = new ShareItem();
                shareItem.setPlatform(platformType);
                Platform platform = platformHelper.handleSharePlatformOnClick(activity, shareItem, imagePath, info, new PlatformListenerAdapter(this));
                // onStartShare fires only when the helper returned a platform.
                if (platform != null && listener != null) {
                    listener.onStartShare(platform);
                }
            } else {
                // 调起分享弹窗
                SystemShareClickListener clickListener = new SystemShareClickListener(this, imagePath);
                dialog.setShareData(imagePath, info, listener, clickListener);
                dialog.show();
            }
        }
    }


}
