/*
 * Click listener that records the click with ClickTracker and then hands it to the bottom bar's
 * handleClick.
 */
package oms.mmc.widget;

import android.view.View;

import analytics.ClickTracker;

class BottomBarClickListener implements View.OnClickListener {

	final MMCBottomBarView bottomBar;

	BottomBarClickListener(MMCBottomBarView bottomBar) {
		super();
		this.bottomBar = bottomBar;
	}

	@Override
	public void onClick(View v) {
		ClickTracker.trackClick(v);
		bottomBar.handleClick();
	}
}
