/*
 * Runs a script in the bridge's web view by loading it as a javascript: URL. It is posted to the
 * view, so it executes on the UI thread.
 */
package oms.mmc.app.eightcharacters.webjs;

class JsRunnable implements Runnable {
    final String script;

    final JsWebBridge webBridge;

    JsRunnable(
            JsWebBridge webBridge,
            String script
    ) {
        this.webBridge = webBridge;
        this.script = script;
    }

    @Override
    public void run() {
        webBridge.webView.loadUrl("javascript:" + this.script);
    }
}
