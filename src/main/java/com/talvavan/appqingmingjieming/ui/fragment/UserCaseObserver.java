/*
 * Observes user case updates for a NamePayFragment and reloads the fragment's user case on every
 * change; the delivered value, even null, is not used.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.talvavan.lib.base.name.bean.UserCaseBean;

class UserCaseObserver implements Observer<UserCaseBean> {
    final NamePayFragment fragment;

    UserCaseObserver(NamePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable UserCaseBean userCaseBean) {
        fragment.loadUserCase();
    }
}
