/*
 * Runnable that starts a Glide bitmap request for a URL with the loader's context. It hands the
 * result to a BitmapLoadTarget, which calls back this task's listener.
 */
package com.talvavan.appqingmingjieming.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.qiyukf.unicorn.api.ImageLoaderListener;

class LoadImageTask implements Runnable {
    final GlideImgLoader loader;
    final String url;
    final ImageLoaderListener listener;

    LoadImageTask(GlideImgLoader loader, String uri,
                  ImageLoaderListener listener) {
        this.loader = loader;
        this.url = uri;
        this.listener = listener;
    }

    @Override
    public void run() {
        RequestBuilder<Bitmap> builder = Glide.with(loader.context).asBitmap();
        // 请求Bitmap, 干掉gif, 只能请求静态图
        builder.load(url);
        // The target keeps a reference to this task so its callbacks can reach the listener.
        builder.into(new BitmapLoadTarget(this));
    }
}
