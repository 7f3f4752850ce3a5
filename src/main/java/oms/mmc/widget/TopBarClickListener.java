/*
 * Click listener that records the click with ClickTracker and then passes it to the top bar's
 * handleClick.
 */
package oms.mmc.widget;

import android.view.View;

import analytics.ClickTracker;

class TopBarClickListener implements View.OnClickListener {

	final MMCTopBarView topBar;

	TopBarClickListener(MMCTopBarView topBar) {
		super();
		this.topBar = topBar;
	}

	@Override
	public void onClick(View v) {
		ClickTracker.trackClick(v);
		topBar.handleClick();
	}
}
