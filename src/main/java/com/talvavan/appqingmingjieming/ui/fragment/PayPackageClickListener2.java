/*
 * Records the click, then opens the pay package dialog through the owning NamePayFragment2's
 * payCallback. When payCallback is null, only the click is recorded.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.view.View;

import analytics.ClickTracker;

class PayPackageClickListener2 implements View.OnClickListener {
	final NamePayFragment2 owner;

	PayPackageClickListener2(NamePayFragment2 adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		ClickTracker.trackClick(view);
		if (owner.payCallback != null) {
			owner.payCallback.showPayPackageDialog();
		}

	}
}
