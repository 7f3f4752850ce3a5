/*
 * Records the click with ClickTracker, then calls the activity's onBackPressed, so a tap acts as
 * the system back key does, including any override of it.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.view.View;

import analytics.ClickTracker;

class BackClickListener2 implements View.OnClickListener {
    final NameDisplayAndPayActivity activity;

    BackClickListener2(NameDisplayAndPayActivity nameDisplayAndPayActivityDouble) {
        activity = nameDisplayAndPayActivityDouble;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        activity.onBackPressed();
    }
}
