/*
 * Shows a loaded pay info image in NamePayFragment2, sizing the view to half the bitmap's pixel
 * size first; a failed load leaves the view unchanged.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.graphics.Bitmap;

import com.talvavan.lib.base.utils.LayoutUtils;

import mmc.image.LoadImageCallback;

class BitmapLoadCallback implements LoadImageCallback {
    final NamePayFragment2 owner;

    BitmapLoadCallback(NamePayFragment2 namePayFragment2) {
        this.owner = namePayFragment2;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // A 400x200 bitmap gives a 200x100 view.
        LayoutUtils.setViewSize(this.owner.payInfoImage, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        owner.payInfoImage.setImageBitmap(bitmap);
    }

    @Override
    public void onFail() {
    }
}
