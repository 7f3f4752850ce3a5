/*
 * Responds when the main pager settles on a new page by locking pager scrolling, updating the tab
 * highlight for that index and reporting a tab click. Scroll-progress callbacks take no action.
 */
package oms.mmc.app.eightcharacters.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final BaZiMainActivity activity;

	PageChangeListener(BaZiMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int status) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		Log.e("日志", "耶拿：" + arg0);
		activity.mainPager.setScrollable(false);
		activity.updateTabSelection(arg0);
		activity.reportTabClick(arg0);

	}
}
