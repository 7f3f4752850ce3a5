/*
 * Moves BaziXuetangActivity's pager to page 0 and restyles the tabs to match, after tracking the
 * click. Calling both keeps the page and the tab style in step.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;

class XuetangTabZeroListener implements View.OnClickListener {
    final BaziXuetangActivity activity;

    XuetangTabZeroListener(BaziXuetangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        activity.viewPager.setCurrentItem(0);
        activity.updateTabStyle(0);
    }
}
