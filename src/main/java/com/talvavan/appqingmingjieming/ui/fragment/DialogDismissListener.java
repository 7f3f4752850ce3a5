/*
 * Records the click with ClickTracker, then dismisses the owning NamePayFragment2's cancelDialog;
 * no other fragment state is touched.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.view.View;

import analytics.ClickTracker;

class DialogDismissListener implements View.OnClickListener {
	final NamePayFragment2 owner;

	DialogDismissListener(NamePayFragment2 adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		ClickTracker.trackClick(view);
		owner.cancelDialog.dismiss();

	}
}
