/*
 * Click listener that records the click and then closes NamePayFragment's failDialog, starting no
 * other action.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final NamePayFragment fragment;

    DialogDismissClickListener(NamePayFragment namePayFragment) {
        this.fragment = namePayFragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        this.fragment.failDialog.dismiss();
    }
}
