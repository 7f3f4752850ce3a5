/*
 * Image loader for the Unicorn and mmc ImageLoader interfaces. loadImage posts a LoadImageTask to
 * the main looper, and that task runs a Glide request and reports back through the given listener.
 * loadImageSync returns null for every call.
 */
package com.talvavan.appqingmingjieming.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import mmc.image.ImageLoader;

public class GlideImgLoader extends com.talvavan.lib.base.utils.GlideImgLoader implements ImageLoader, UnicornImageLoader {

    Context context;

    /**
     * Only the Context constructor sets the handler that loadImage posts to.
     */
    public GlideImgLoader() {

    }

    public GlideImgLoader(Context context) {
        this.context = context;
        // The handler is bound to the main looper, so each LoadImageTask runs on the main thread.
        handler = new Handler(context.getMainLooper());
    }

    private Handler handler;

    @Override
    public void loadImage(final String uri, int width, int height, final ImageLoaderListener listener) {
        // The width and height arguments are not used here.
        handler.post(new LoadImageTask(this, uri, listener));
    }

    @Nullable
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }
}
