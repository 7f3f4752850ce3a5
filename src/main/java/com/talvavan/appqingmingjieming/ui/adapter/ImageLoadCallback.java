/*
 * Receives the outcome of an image load for an image row. A failure hides the image view entirely,
 * and a success shows the bitmap in a view sized to half the bitmap's pixel dimensions.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.talvavan.appqingmingjieming.ui.adapter.holder.ImageViewHolder;
import com.talvavan.lib.base.utils.LayoutUtils;

import mmc.image.LoadImageCallback;

class ImageLoadCallback implements LoadImageCallback {
    final NamesListRcyAdapter adapter;
    final ImageViewHolder holder;

    ImageLoadCallback(NamesListRcyAdapter adapter, ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFail() {
        holder.imageView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // Integer division truncates: a 301x120 bitmap gives a 150x60 view.
        LayoutUtils.setViewSize(holder.imageView,
                bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        holder.imageView.setImageBitmap(bitmap);
    }
}
