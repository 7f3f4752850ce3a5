/*
 * Makes a tap in the archives list fragment act like the back key on the hosting activity, after
 * recording the click.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final NameListArchivesFragment fragment;

    BackClickListener3(NameListArchivesFragment nameListArchivesFragment) {
        this.fragment = nameListArchivesFragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // getActivity() is null once the fragment is detached, and then the tap is only tracked.
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
