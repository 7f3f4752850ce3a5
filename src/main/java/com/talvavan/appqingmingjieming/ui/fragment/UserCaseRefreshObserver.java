/*
 * Calls loadUserCase on the owning XiyongshenFragment whenever the observed user case changes; the
 * new value is not passed along.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.talvavan.lib.base.name.bean.UserCaseBean;

class UserCaseRefreshObserver implements Observer<UserCaseBean> {
	final XiyongshenFragment owner;

	UserCaseRefreshObserver(XiyongshenFragment xiyongshenFragment) {
		owner = xiyongshenFragment;
	}

	@Override
	public void onChanged(@Nullable UserCaseBean userCaseBean) {
		owner.loadUserCase();
	}
}
