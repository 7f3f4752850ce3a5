/*
 * Writes share images into a share folder under the application cache directory and captures views
 * into bitmaps. The folder is set lazily by dir, so calling init first is optional. Every write
 * goes through saveBitmap, which names files by the current time. saveResourceImage renames that
 * output to a per-resource name so later calls find and reuse it.
 */
package com.velviria.core.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享图片的文件：保存在缓存目录的 share 文件夹（FileProvider 可以把它交给其他应用）。
 */
public class ShareFileUtils {

    private static File shareDir;

    public static void init(Context context) {
        // Uses the application context's cache directory, so the folder is the same whichever
        // context the caller passes.
        shareDir = new File(context.getApplicationContext().getCacheDir(), "share");
    }

    private static File dir(Context context) {
        if (shareDir == null) {
            init(context);
        }
        // mkdirs runs on every call and its result is ignored; an existing folder is left
        // untouched.
        shareDir.mkdirs();
        return shareDir;
    }

    /**
     * 保存为 PNG，失败时返回 null
     */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Two saves in the same millisecond get the same name, and the second overwrites the
        // first.
        File file = new File(dir(context), "share_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 把图片资源（位图或其他 Drawable）画成图片文件，每个资源只保存一次
     */
    public static File saveResourceImage(Context context, int resId) {
        File file = new File(dir(context), "res_" + resId + ".png");
        // Once the file exists, it is returned without loading the drawable again, even if the
        // resource has since changed.
        if (file.exists()) {
            return file;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size (reported as zero or less) is drawn at 200 by 200
            // pixels.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 200;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 200;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
        }
        File saved = saveBitmap(context, bitmap);
        // If the rename fails, the timestamped file is still returned, so the result is non-null
        // whenever the save worked. The next call saves again because the res_ file is still
        // missing.
        if (saved != null && saved.renameTo(file)) {
            return file;
        }
        return saved;
    }

    /**
     * view 当前的样子
     */
    public static Bitmap captureView(View view) {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
