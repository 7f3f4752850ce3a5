/*
 * Observer that ignores the emitted user case and makes the guide pay fragment reload its own. Any
 * change, null included, triggers a reload.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.talvavan.lib.base.name.bean.UserCaseBean;

class NameGuidePayUserCaseObserver implements Observer<UserCaseBean> {
    final NameMainGuidePayFragment fragment;

    NameGuidePayUserCaseObserver(NameMainGuidePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable UserCaseBean userCaseBean) {
        fragment.loadUserCase();
    }
}
