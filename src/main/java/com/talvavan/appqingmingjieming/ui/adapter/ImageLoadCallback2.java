/*
 * Receives the result of an image load that PayListAdapter starts for one holder. On success it
 * sizes the holder's ImageView to half the bitmap's pixel dimensions and shows the bitmap; on
 * failure it shows a short toast.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.talvavan.lib.base.utils.LayoutUtils;

import mmc.image.LoadImageCallback;

class ImageLoadCallback2 implements LoadImageCallback {
    final PayListAdapter.PayImageViewHolder holder;
    final PayListAdapter adapter;

    ImageLoadCallback2(PayListAdapter payListAdapter, PayListAdapter.PayImageViewHolder payImageViewHolder) {
        this.adapter = payListAdapter;
        this.holder = payImageViewHolder;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // Halves both sides, so a 600x400 bitmap gives a 300x200 view.
        LayoutUtils.setViewSize(this.holder.image, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        this.holder.image.setImageBitmap(bitmap);
    }

    @Override
    public void onFail() {
        Toast.makeText(this.holder.itemView.getContext(), "图片加载失败", Toast.LENGTH_SHORT).show();
    }
}
