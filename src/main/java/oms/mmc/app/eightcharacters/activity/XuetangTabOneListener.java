/*
 * Moves BaziXuetangActivity's pager to page 1 and restyles the tabs to match, after tracking the
 * click. Calling both keeps the page and the tab style in step.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;

class XuetangTabOneListener implements View.OnClickListener {
    final BaziXuetangActivity activity;

    XuetangTabOneListener(BaziXuetangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        activity.viewPager.setCurrentItem(1);
        activity.updateTabStyle(1);
    }
}
