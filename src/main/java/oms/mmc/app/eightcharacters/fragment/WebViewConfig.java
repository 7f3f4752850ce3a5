/*
 * Adjusts the base WebView setup: text zoom is fixed at 100 percent so system font scaling does
 * not resize page text, and the view renders on a hardware layer.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.view.View;
import android.webkit.WebView;

import oms.mmc.web.WebViewConfigurator;

public class WebViewConfig extends WebViewConfigurator {
    public WebViewConfig(WebView webView) {
        super(webView);
    }

    @Override
    public void initSettings() {
        super.initSettings();
        settings.setTextZoom(100);//设置文本的缩放倍数，默认为 100
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
