/*
 * Records the click, closes the owner's failDialog, then calls trackFeedback(false) followed by
 * onFeedback, in that order.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.view.View;

import analytics.ClickTracker;

class ReloadDismissListener implements View.OnClickListener {
	final NamePayFragment2 owner;

	ReloadDismissListener(NamePayFragment2 adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		ClickTracker.trackClick(view);
		owner.failDialog.dismiss();
		owner.trackFeedback(false);
		owner.onFeedback();

	}
}
