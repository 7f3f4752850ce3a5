/*
 * Keeps the pay activity's tabs and analysisMode in step with its ViewPager. When a page is
 * selected, it reads the entry at the same position in payTabBackup's filtered list, copies that
 * entry's code into analysisMode when is_tab is 1, and selects the matching tab. The scroll
 * callbacks are empty.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.support.v4.view.ViewPager;

import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.lib.base.widget.tablayout.TabLayout;

class PayTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final NameDisplayAndPayActivity activity;

    PayTabPageChangeListener(NameDisplayAndPayActivity nameDisplayAndPayActivity) {
        activity = nameDisplayAndPayActivity;
    }

    @Override


    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = activity.tabLayout.getTabAt(position);

        // Page positions are used as indexes into payTabBackup's list, so that list must exist
        // before any page is selected; PayTabLoadCallback is where it gets filled.
        ApiPayTab.DataBean dataBean = (ApiPayTab.DataBean) activity.payTabBackup.getData().get(position);
        if (dataBean.getIs_tab() == 1) {
            activity.analysisMode = dataBean.getCode();
            if (!activity.analysisMode.equals("dajiming")) {
                activity.analysisMode.equals("tuijianjiming");
            }
        }
        if (tab != null)
            tab.select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
