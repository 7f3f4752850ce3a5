/*
 * Saves a bitmap to a fixed file in the cache share folder. It then starts an ACTION_SEND intent
 * that carries the file as a content URI, with subject and text. Any failure along the way is
 * caught and returns false.
 */
package com.velviria.core.share.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 系统分享：把图片存成文件，通过 FileProvider 交给用户选择的应用
 */
public class SystemShareUtils {

    /**
     * @param packageName 只分享给这个应用，空时弹出系统的选择框
     * @return 图片保存并打开分享时为 true
     */
    public static boolean shareImage(Activity activity, Bitmap bitmap, Bitmap.CompressFormat format, int quality,
                                     String packageName, String title, String content) {
        if (bitmap == null) {
            return false;
        }
        try {
            File dir = new File(activity.getCacheDir(), "share");
            dir.mkdirs();
            // The name is fixed per format, so each share overwrites the previous image of that
            // format. Any format other than PNG gets a .jpg name.
            File file = new File(dir, "system_share." + (format == Bitmap.CompressFormat.PNG ? "png" : "jpg"));
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(format, quality, out);
            } finally {
                out.close();
            }
            // The authority must match a FileProvider declared with this package-name suffix that
            // covers the share folder. Otherwise getUriForFile throws and the method returns
            // false.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".mmc.sdk.share.provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            // Read permission lets the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // With a package name, the intent goes straight to that app. If no activity there can
            // take it, startActivity throws and the method returns false.
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
                activity.startActivity(intent);
            } else {
                activity.startActivity(Intent.createChooser(intent, title));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
