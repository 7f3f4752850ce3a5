/*
 * Forwards tab selections on the pay activity to selectPage with the tab's position, once that
 * position passes a check against the pager adapter's getCount; unselect and reselect are ignored.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.lib.base.widget.tablayout.TabLayout;

class TabSelectListener implements TabLayout.OnTabSelectedListener {
    final NameDisplayAndPayActivity activity;

    TabSelectListener(NameDisplayAndPayActivity nameDisplayAndPayActivity) {
        activity = nameDisplayAndPayActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() <= activity.pagerAdapter.getCount())
            activity.selectPage(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
