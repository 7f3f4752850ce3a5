/*
 * Click handler that records the tap with ClickTracker and then finishes the activity hosting the
 * given fragment.
 */
package com.talvavan.appqingmingjieming.web;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import java.util.Objects;

import analytics.ClickTracker;

class BackClickListener implements View.OnClickListener {
    final WebBrowserFragment fragment;

    BackClickListener(WebBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
        ClickTracker.track(v);
        // requireNonNull throws if the fragment is no longer attached to an activity, so finish
        // runs only with a live host.
        Objects.requireNonNull(fragment.getActivity()).finish();
    }
}
