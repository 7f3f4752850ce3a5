/*
 * Chrome client that ends the PullWebView's refresh state once page load progress reaches 100;
 * lower values are ignored.
 */
package oms.mmc.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewProgressClient extends WebChromeClient {

	final PullWebView pullWebView;

	WebViewProgressClient(PullWebView pullWebView) {
		super();
		this.pullWebView = pullWebView;
	}

	@Override
	public void onProgressChanged(WebView webview, int i) {
		if (i == 100) {
			pullWebView.onRefreshComplete();
		}
	}
}
