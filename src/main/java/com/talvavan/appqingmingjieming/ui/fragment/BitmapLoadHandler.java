/*
 * Takes a loaded bitmap, shrinks the payment info image view to half the bitmap's size, and shows
 * the bitmap in it.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.graphics.Bitmap;

import com.talvavan.lib.base.utils.LayoutUtils;

import mmc.image.LoadImageCallback;

class BitmapLoadHandler implements LoadImageCallback {

    final NamePayFragment host;

    BitmapLoadHandler(NamePayFragment host) {
        this.host = host;
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onSuccess(Bitmap resource) {
        // Both dimensions are halved with integer division, so a 601x400 bitmap gives a 300x200
        // view.
        LayoutUtils.setViewSize(host.payInfoImage,
                resource.getWidth() / 2, resource.getHeight() / 2);
        host.payInfoImage.setImageBitmap(resource);
    }
}
