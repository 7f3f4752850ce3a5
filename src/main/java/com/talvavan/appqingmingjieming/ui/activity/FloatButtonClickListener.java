/*
 * Floating button on the analysis screen. When payDefaultTab names one of three known tabs, it
 * broadcasts a matching action and finishes the activity. Otherwise it calls payPackage on page 3
 * or selects tab 4, and then logs an analytics event.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.content.Intent;
import android.view.View;

import analytics.ClickTracker;
import oms.mmc.tools.UmengUtils;

class FloatButtonClickListener implements View.OnClickListener {
    final NameAnalysisActivity activity;

    FloatButtonClickListener(NameAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // Tab names map to broadcast actions: xiaojiming to xiaojiming, jingxuanjiming to
        // dajiming, and gaofenjiming to tuijianjiming. A null or unmatched payDefaultTab falls
        // through to the last branch.
        if (activity.payDefaultTab != null && activity.payDefaultTab.equals("xiaojiming")) {
            Intent intent = new Intent("xiaojiming");
            activity.sendBroadcast(intent);
            activity.finish();
        } else if (activity.payDefaultTab != null && activity.payDefaultTab.equals("jingxuanjiming")) {
            Intent intent = new Intent("dajiming");
            activity.sendBroadcast(intent);
            activity.finish();
        } else if (activity.payDefaultTab != null && activity.payDefaultTab.equals("gaofenjiming")) {
            Intent intent = new Intent("tuijianjiming");
            activity.sendBroadcast(intent);
            activity.finish();
        } else {
            if (activity.viewPager.getCurrentItem() == 3) {
                activity.payPackage();
            } else {
                activity.selectTab(4);
            }
            UmengUtils.trackEventWithValue(activity.getActivity(), "V100_jieming_tab", "点击起名悬浮");
        }
    }
}
