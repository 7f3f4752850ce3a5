/*
 * Image load callback that sizes the fragment's payInfo view to half the bitmap's width and
 * height, then shows the bitmap; a failed load changes nothing.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.graphics.Bitmap;

import com.talvavan.lib.base.utils.LayoutUtils;

import mmc.image.LoadImageCallback;

class PayImageLoadCallBack implements LoadImageCallback {

    final NamePayPackageDialogFragment fragment;

    PayImageLoadCallBack(NamePayPackageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // A 601 by 200 bitmap gives 300 by 100, since integer division drops the remainder.
        LayoutUtils.setViewSize(fragment.payInfo, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        fragment.payInfo.setImageBitmap(bitmap);
    }

    @Override
    public void onFail() {
    }
}
