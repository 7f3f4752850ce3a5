/*
 * Caches bitmaps as PNG files in a launch_image folder of the cache directory, one file per URL.
 * saveBitmap writes them; isCached and loadBitmap read them.
 */
package com.velviria.core.share.launch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 启动图的本地缓存：每个图片地址一个文件，放在应用缓存目录下
 */
public class BitmapLoader {

    private final File dir;

    public BitmapLoader(Context context) {
        dir = new File(context.getCacheDir(), "launch_image");
    }

    private File file(String url) {
        // The name joins the URL's hash in hex and its length, so two URLs share a file only if
        // both values match. For example, a URL of length 20 with hash 255 maps to ff_20.png.
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".png");
    }

    public boolean isCached(String url) {
        return url != null && file(url).isFile();
    }

    public void saveBitmap(String url, Bitmap bitmap) {
        // The folder is created on the first save; if it cannot be made, the bitmap is silently
        // not saved.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file(url))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存的图片，没有时为 null
     */
    public Bitmap loadBitmap(String url) {
        return isCached(url) ? BitmapFactory.decodeFile(file(url).getPath()) : null;
    }
}
