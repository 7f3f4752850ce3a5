/*
 * Records the coordinates of every touch on the WebView into WebImageHandler so the long-press
 * popup can appear there. It returns false so the WebView still scrolls and detects long presses.
 */
package oms.mmc.web;

import android.view.MotionEvent;
import android.view.View;

class WebTouchListener implements View.OnTouchListener {
    final WebImageHandler webImageHandler;

    WebTouchListener(WebImageHandler webImageHandler) {
        this.webImageHandler = webImageHandler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        webImageHandler.touchX = (int) event.getX();
        webImageHandler.touchY = (int) event.getY();
        return false;
    }
}
