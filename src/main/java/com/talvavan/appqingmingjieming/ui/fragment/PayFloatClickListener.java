/*
 * Handles a tap on the draggable floating layout. When the owning NamePayFragment2 has a
 * viewModel, it opens the pay package dialog through payCallback and logs an analytics event;
 * otherwise it does nothing.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.view.CanDragLayout;
import com.umeng.analytics.MobclickAgent;

class PayFloatClickListener implements CanDragLayout.OnDragLayoutClickListener {
	final NamePayFragment2 owner;

	PayFloatClickListener(NamePayFragment2 adapter) {
		owner = adapter;
	}

	@Override
	public void onClick() {
		if (owner.viewModel != null) {
			owner.payCallback.showPayPackageDialog();
			MobclickAgent.onEvent(owner.getActivity(), "V100_xuanfu", "xuanfuanniu");
		}

	}
}
