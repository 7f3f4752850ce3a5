/*
 * Handles a tap in the family input fragment by recording the click and opening
 * NameArchivesActivity from the fragment's activity.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

import com.talvavan.appqingmingjieming.ui.activity.NameArchivesActivity;

class ArchivesClickListener implements View.OnClickListener {
    final NameInputFamilyFragment fragment;

    ArchivesClickListener(NameInputFamilyFragment inputFragment) {
        this.fragment = inputFragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // The activity starts only while the fragment's listener is set; with no listener, the tap
        // is tracked and nothing else happens.
        if (fragment.listener != null) {
            NameArchivesActivity.start(fragment.getActivity());
        }
    }
}
