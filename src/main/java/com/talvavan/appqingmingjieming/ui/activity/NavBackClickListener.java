/*
 * Toolbar navigation click on the analysis screen: logs the click, then calls the activity's
 * onBackPressed so any back handling defined there applies here too.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.view.View;

import analytics.ClickTracker;

class NavBackClickListener implements View.OnClickListener {
    final NameAnalysisActivity activity;

    NavBackClickListener(NameAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        activity.onBackPressed();
    }
}
