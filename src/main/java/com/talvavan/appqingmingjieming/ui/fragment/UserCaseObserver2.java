/*
 * Reloads the pay parameters of NamePayFragment2 each time the observed user case changes; the
 * delivered value is not read, only the change signal matters.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.talvavan.lib.base.name.bean.UserCaseBean;

class UserCaseObserver2 implements Observer<UserCaseBean> {
    final NamePayFragment2 owner;

    UserCaseObserver2(NamePayFragment2 namePayFragment2) {
        this.owner = namePayFragment2;
    }

    @Override
    public void onChanged(@Nullable UserCaseBean userCaseBean) {
        owner.loadPayParams();
    }
}
