/*
 * Handles a tap on the add control of the archives list fragment: records the click with
 * ClickTracker, then calls onAdd on the fragment's listener if one is set.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class AddClickListener implements View.OnClickListener {
    final NameListArchivesFragment fragment;

    AddClickListener(NameListArchivesFragment nameListArchivesFragment) {
        this.fragment = nameListArchivesFragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (fragment.listener != null) {
            fragment.listener.onAdd();
        }
    }
}
