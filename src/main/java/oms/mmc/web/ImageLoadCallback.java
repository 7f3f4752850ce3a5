/*
 * Receives the result of loading the long-pressed web image and sends a bitmap into the shared
 * WebImageHandler's save path, which it reaches through the owning click listener.
 */
package oms.mmc.web;

import android.graphics.Bitmap;

import mmc.image.LoadImageCallback;

class ImageLoadCallback implements LoadImageCallback {
    final SaveImageClickListener owner;

    ImageLoadCallback(SaveImageClickListener listener) {
        owner = listener;
    }

    @Override
    public void onFail() {
        // After a failed load, only inline data:image URIs get a second try, by decoding their
        // base64 payload here; any other failed URL ends silently.
        if (owner.longClickListener.webImageHandler.imageUrl.startsWith("data:image")) {
            Bitmap bitmap = owner.longClickListener.webImageHandler.decodeBase64Image(owner.longClickListener.webImageHandler.imageUrl);
            owner.longClickListener.webImageHandler.checkPermissionAndSave(bitmap);
        }
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        owner.longClickListener.webImageHandler.checkPermissionAndSave(bitmap);
    }
}
