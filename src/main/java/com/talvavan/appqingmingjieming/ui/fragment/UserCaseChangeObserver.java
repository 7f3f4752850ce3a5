/*
 * Re-runs the owning ShengXiaoFragment's requestAnalysis on every user-case change. The new value
 * is not used, because requestAnalysis reads the case from the view model itself.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.talvavan.lib.base.name.bean.UserCaseBean;

class UserCaseChangeObserver implements Observer<UserCaseBean> {
	final ShengXiaoFragment owner;

	UserCaseChangeObserver(ShengXiaoFragment shengXiaoFragment) {
		owner = shengXiaoFragment;
	}

	@Override
	public void onChanged(@Nullable UserCaseBean userCaseBean) {
		owner.requestAnalysis();
	}
}
