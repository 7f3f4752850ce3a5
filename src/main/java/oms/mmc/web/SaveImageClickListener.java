/*
 * Handles a tap on the save popup: it closes the popup, then asks the shared image loader to fetch
 * the URL that the long press stored on WebImageHandler. The loader is given an ImageLoadCallback,
 * which continues toward saving. An empty or null URL shows a failure toast instead.
 */
package oms.mmc.web;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import analytics.ClickTracker;
import mmc.image.ImageLoaderHolder;
import oms.mmc.R;

class SaveImageClickListener implements View.OnClickListener {
    final ImageLongClickListener longClickListener;
    final PopupWindow popupWindow;

    SaveImageClickListener(ImageLongClickListener listener, PopupWindow popupWindow) {
        this.longClickListener = listener;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // Dismissed before loading, so the popup is gone whether the load succeeds or fails.
        popupWindow.dismiss();
        if (!TextUtils.isEmpty(longClickListener.webImageHandler.imageUrl)) {
            ImageLoaderHolder.getInstance().loadImage(longClickListener.webImageHandler.activity, longClickListener.webImageHandler.imageUrl, new ImageLoadCallback(this));
        } else {
            Toast.makeText(longClickListener.webImageHandler.context, R.string.lingji_web_photo_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
