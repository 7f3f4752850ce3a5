/*
 * Implements mmc.image.ImageLoader on top of Glide. The two display methods build a Drawable
 * request, add a placeholder when one is given and load into the view, while loadImage requests a
 * Bitmap and reports it through CallbackTarget. Every request starts with Glide.with(activity), so
 * Glide ties it to that activity's lifecycle.
 */
package com.talvavan.lib.base.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvavan.lib.base.ServerSettings;

import mmc.image.ImageLoader;
import mmc.image.LoadImageCallback;

/**
 * 图片加载器：mmc.image 的加载工作交给 Glide。地址和应用的其他请求一样经 ServerSettings 映射。
 */
public class GlideImgLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String url, ImageView view, int placeholder) {
        RequestBuilder<Drawable> builder = Glide.with(activity).load(ServerSettings.url(url));
        // A placeholder of 0 means none, since 0 is never a valid resource id.
        if (placeholder != 0) {
            builder = builder.placeholder(ContextCompat.getDrawable(activity, placeholder));
        }
        builder.into(view);
    }

    @Override
    public void displayCircleImage(Activity activity, String url, ImageView view, int placeholder) {
        RequestBuilder<Drawable> builder = Glide.with(activity).load(ServerSettings.url(url)).circleCrop();
        if (placeholder != 0) {
            builder = builder.placeholder(ContextCompat.getDrawable(activity, placeholder));
        }
        builder.into(view);
    }

    @Override
    public void loadImage(Activity activity, String url, LoadImageCallback callback) {
        // No target size is given, so the bitmap is decoded at its original size.
        Glide.with(activity).asBitmap().load(ServerSettings.url(url)).into(new CallbackTarget(callback));
    }

    /**
     * 把 Glide 的结果交给 LoadImageCallback
     */
    static class CallbackTarget extends SimpleTarget<Bitmap> {
        private final LoadImageCallback callback;

        CallbackTarget(LoadImageCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            callback.onSuccess(resource);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // errorDrawable is ignored, so the callback learns only that the load failed.
            callback.onFail();
        }
    }
}
