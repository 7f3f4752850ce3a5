/*
 * Glide target for LoadImageTask that forwards the loaded bitmap, or a failure, to the task's
 * ImageLoaderListener. It does nothing when the task has no listener.
 */
package com.talvavan.appqingmingjieming.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BitmapLoadTarget extends SimpleTarget<Bitmap> {
    final LoadImageTask task;

    BitmapLoadTarget(LoadImageTask task) {
        this.task = task;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource,
                                @Nullable Transition<? super Bitmap> transition) {
        if (task.listener != null) {
            task.listener.onLoadComplete(resource);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (task.listener != null) {
            // Failures are reported with a null argument, so the listener gets neither the error
            // drawable nor an exception.
            task.listener.onLoadFailed(null);
        }
    }
}
