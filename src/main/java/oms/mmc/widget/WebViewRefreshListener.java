/*
 * Refresh listener that reloads the PullWebView's web view when the user pulls to refresh.
 */
package oms.mmc.widget;

class WebViewRefreshListener implements PullRefreshBase.OnRefreshListener {

	final PullWebView webView;

	WebViewRefreshListener(PullWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public void onRefresh() {
		webView.refreshableView.reload();
	}
}
