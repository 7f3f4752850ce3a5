/*
 * Refresh listener that ends a PullToRefreshScrollView refresh at once by calling
 * onRefreshComplete straight from onRefresh.
 */
package oms.mmc.widget;

class ScrollViewRefreshListener implements PullRefreshBase.OnRefreshListener {

	final PullToRefreshScrollView scrollView;

	ScrollViewRefreshListener(PullToRefreshScrollView scrollView) {
		super();
		this.scrollView = scrollView;
	}

	@Override
	public void onRefresh() {
		scrollView.onRefreshComplete();
	}
}
