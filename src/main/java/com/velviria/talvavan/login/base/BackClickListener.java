/*
 * Click handler for the title bar's back button. It records the click with ClickTracker, then
 * finishes the hosting Activity.
 */
package com.velviria.talvavan.login.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import analytics.ClickTracker;

class BackClickListener implements View.OnClickListener {
    final LoginTitleBar titleBar;
    final Context context;
    BackClickListener(LoginTitleBar titleBar, Context context){
        this.titleBar = titleBar;
        this.context = context;
    }
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        // A context that is not an Activity, such as an application context, only gets the click
        // tracked.
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
