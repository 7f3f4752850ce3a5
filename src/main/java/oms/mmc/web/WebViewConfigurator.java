/*
 * Applies a fixed set of WebSettings to one WebView and keeps references to the clients installed
 * through it. Call initSettings after construction. The client setters record the clients so
 * onActivityResult can forward results to the chrome client, while appendUserAgent and
 * addJsInterface act directly on the wrapped view.
 */
package oms.mmc.web;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import oms.mmc.util.DebugConfig;
import oms.mmc.util.NetworkUtil;

/**
 * Android WebView配置工具类，初始化WebView配置项
 *
 */
public class WebViewConfigurator {
    protected static final String TAG = "V";

    protected Context context;
    protected WebView webView;
    protected WebSettings settings;

    protected MMCWebViewClient webViewClient;
    protected MMCWebChromeClient chromeClient;

    public WebViewConfigurator(WebView webView) {
        this.webView = webView;
        this.context = this.webView.getContext();
        this.settings = this.webView.getSettings();
    }

    public void initSettings() {
        settings.setSaveFormData(false);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        // setDisplayZoomControls exists only from API 11. With built-in zoom turned on below, this
        // keeps pinch zoom but hides the on-screen zoom buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        // Together with the wide viewport, this makes pages first open zoomed out to fit the
        // screen width.
        settings.setLoadWithOverviewMode(true);
        //启用插件
        settings.setPluginState(WebSettings.PluginState.ON);

        // 设置默认编码
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadsImagesAutomatically(true);//加载图片

        settings.setSupportZoom(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setBuiltInZoomControls(true);

        //判断网络是否可用：可用时使用默认缓存策略，否则优先使用缓存
        settings.setCacheMode(NetworkUtil.isNetworkAvailable(context, false) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // The cache mode above is chosen once, at setup: LOAD_DEFAULT when the network is
        // available, LOAD_CACHE_ELSE_NETWORK when it is not, and it is not updated if connectivity
        // changes later. setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);// http 与 https混合在一个页面显示
        }
    }

    //模仿宿主Activity调用
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a chrome client set through setWebChromeClient receives forwarded results; a client
        // set directly on the WebView is unknown here.
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, intent);
        }
    }
    //注册javascript接口
    public void addJsInterface(Object object, String interfaceName) {
        webView.addJavascriptInterface(object, interfaceName);
    }
    //追加UA信息
    public void appendUserAgent(String addInfo) {
        String oldUserAgent = settings.getUserAgentString();
        // Each call appends a space and the given text, so calling twice with the same text
        // repeats it.
        settings.setUserAgentString(oldUserAgent + " " + addInfo);

        if (DebugConfig.isDebug)
            DebugConfig.log(TAG, "UA------------------>" + settings.getUserAgentString());
    }

    public void setWebViewClient(MMCWebViewClient wvClient) {
        // A null client is ignored, which leaves the previously set client in place both in the
        // WebView and in this field.
        if (wvClient != null) {
            this.webViewClient = wvClient;
            webView.setWebViewClient(wvClient);
        }
    }

    public void setWebChromeClient(MMCWebChromeClient wcClient) {
        if (wcClient != null) {
            this.chromeClient = wcClient;
            webView.setWebChromeClient(wcClient);
        }
    }
}
