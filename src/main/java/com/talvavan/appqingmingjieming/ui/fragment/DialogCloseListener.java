/*
 * Records the click with ClickTracker, then dismisses the failDialog held by the NamePayFragment2
 * that owns this listener.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.view.View;

import analytics.ClickTracker;

class DialogCloseListener implements View.OnClickListener {
	final NamePayFragment2 owner;

	DialogCloseListener(NamePayFragment2 adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		ClickTracker.trackClick(view);
		owner.failDialog.dismiss();

	}
}
