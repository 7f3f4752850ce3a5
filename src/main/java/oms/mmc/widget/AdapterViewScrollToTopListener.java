/*
 * Click listener that records the click and jumps the pull-to-refresh list or grid back to its
 * first item.
 */
package oms.mmc.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import analytics.ClickTracker;

class AdapterViewScrollToTopListener implements View.OnClickListener {

	final PullRefreshAdapterViewBase adapterView;

	AdapterViewScrollToTopListener(PullRefreshAdapterViewBase adapterView) {
		super();
		this.adapterView = adapterView;
	}

	@Override
	public void onClick(View v) {
		ClickTracker.trackClick(v);
		final View refreshableView = adapterView.refreshableView;
		// Only a ListView or GridView is moved; any other refreshable view, or null, fails both
		// instanceof checks and is left as it is.
		if (refreshableView instanceof ListView
				|| refreshableView instanceof GridView) {
			((AbsListView) refreshableView).setSelection(0);
		}
	}
}
