/*
 * Reacts to tab selection on the analysis screen. The tab's position is passed to selectTab and
 * stored in unusedCounter, and positions 0 to 3 each log a page-view analytics event with that
 * page's label. Unselect and reselect do nothing.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.lib.base.widget.tablayout.TabLayout;
import oms.mmc.tools.UmengUtils;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final NameAnalysisActivity activity;

    TabSelectedListener(NameAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions up to and including the adapter's page count are accepted. A position above
        // that count changes nothing and logs nothing.
        if (tab.getPosition() <= activity.pagerAdapter.getCount()) {
            activity.selectTab(tab.getPosition());
            activity.unusedCounter = tab.getPosition();
            if (activity.unusedCounter == 0) {
                UmengUtils.trackEventWithValue(activity.getActivity(), "V105_name_analysis_page_view", "喜用神页");
            } else if (activity.unusedCounter == 1) {
                UmengUtils.trackEventWithValue(activity.getActivity(), "V105_name_analysis_page_view", "字形音义页");
            } else if (activity.unusedCounter == 2) {
                UmengUtils.trackEventWithValue(activity.getActivity(), "V105_name_analysis_page_view", "生肖喜忌页");
            } else if (activity.unusedCounter == 3) {
                UmengUtils.trackEventWithValue(activity.getActivity(), "V105_name_analysis_page_view", "热荐好名页");
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
