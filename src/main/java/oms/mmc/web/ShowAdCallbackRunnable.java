/*
 * Calls the page's global showAdCallback function through the owner's WebView.
 * JsCallJavaBridge.showAd posts this runnable in debug mode.
 */
package oms.mmc.web;

/**
 * Runnable to call back JS showAd result.
 */
class ShowAdCallbackRunnable implements Runnable {
    final JsCallJavaBridge owner;

    ShowAdCallbackRunnable(JsCallJavaBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.webView.loadUrl("javascript:showAdCallback()");
    }
}
