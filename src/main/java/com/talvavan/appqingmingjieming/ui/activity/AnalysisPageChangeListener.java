/*
 * Keeps the analysis activity's tab strip and tip text in step with its ViewPager. Selecting a
 * page first selects the matching tab, then sets tipTextView from three inputs: the page index,
 * the activity's isUnlocked flag and its nameMode string. The scroll callbacks are left empty.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.widget.tablayout.TabLayout;

class AnalysisPageChangeListener implements ViewPager.OnPageChangeListener {
    final NameAnalysisActivity activity;

    AnalysisPageChangeListener(NameAnalysisActivity nameAnalysisActivity) {
        activity = nameAnalysisActivity;
    }

    @Override


    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // getTabAt can return null for a position that has no tab, so the select call is guarded.
        TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
        if (tab != null)
            tab.select();
        // Page index 3 hides the tip once unlocked and otherwise shows a fixed payment prompt.
        // Every other page shows mode-specific text, with a literal fallback when nameMode is null
        // or matches neither code.
        if (position == 3) {
            if (activity.isUnlocked) {
                activity.tipTextView.setVisibility(View.GONE);
            } else {
                activity.tipTextView.setText("付费立即解锁600个吉名");
                activity.tipTextView.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.nameMode != null && activity.nameMode.equals("xiaojiming")) {
                activity.tipTextView.setText(R.string.name_qiming_xiaojiming_analyze);
            } else {
                if (activity.nameMode != null && activity.nameMode.equals("gaofenjiming"))
                    activity.tipTextView.setText(R.string.name_qiming_tuijianjiming_analyze);
                else
                    activity.tipTextView.setText("点击起名\n如觉得遇事不顺，可尝试改名转运");
            }
            activity.tipTextView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
