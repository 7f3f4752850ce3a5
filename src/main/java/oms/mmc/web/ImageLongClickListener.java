/*
 * Handles a long press on the WebView by asking the view what was hit. For images only, it records
 * the image URL on the shared WebImageHandler and shows a small save popup at the last touch point
 * recorded by the touch listener.
 */
package oms.mmc.web;

import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import oms.mmc.R;

class ImageLongClickListener implements View.OnLongClickListener {
    final WebImageHandler webImageHandler;


    ImageLongClickListener(WebImageHandler handler) {
        webImageHandler = handler;
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
        // With no hit result or an UNKNOWN_TYPE hit, nothing useful was pressed, so the WebView's
        // default long-press handling is left alone.
        if (hitTestResult == null) {
            return false;
        }
        final int type = hitTestResult.getType();
        if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
            return false;
        }

        // The popup and its save listener are built before the hit type is checked, and are never
        // shown for non-image hits. The size is 120x45 dp, for example 240x90 px at density 2.
        View popView = View.inflate(webImageHandler.context, R.layout.alc_web_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(popView, webImageHandler.dp2px(120), webImageHandler.dp2px(45));
        popupWindow.setOutsideTouchable(true);
        View tvSave = popupWindow.getContentView().findViewById(R.id.image);
        tvSave.setOnClickListener(new SaveImageClickListener(this,popupWindow));
        if (type == WebView.HitTestResult.PHONE_TYPE) {
        } else if (type == WebView.HitTestResult.EMAIL_TYPE) {
        } else if (type == WebView.HitTestResult.GEO_TYPE) {
        } else if (type == WebView.HitTestResult.IMAGE_TYPE) {
            // imageUrl must be set before the popup appears, because the save click reads it from
            // the handler rather than from this hit result.
            webImageHandler.imageUrl = hitTestResult.getExtra();
            popupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, webImageHandler.touchX, webImageHandler.touchY + 10);
        }
        // Returning false lets the WebView also run its own long-press behaviour, even when the
        // popup is shown.
        return false;
    }
}
