/*
 * Closes the second pay fragment's cancel dialog when its button is tapped, recording the click
 * for analytics first.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final NamePayFragment2 fragment;

    DismissClickListener(NamePayFragment2 namePayFragment) {
        fragment = namePayFragment;
    }

    @Override public void onClick(View view) {
        ClickTracker.trackClick(view);
        fragment.cancelDialog.dismiss();
    }
}
