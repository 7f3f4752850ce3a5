/*
 * LiveData observer that calls setFullWidth on the fragment on each user case change, ignoring the
 * value itself, which may be null.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.talvavan.lib.base.name.bean.UserCaseBean;

class UserCaseObserver implements Observer<UserCaseBean> {

    final NamePayPackageDialogFragment fragment;

    UserCaseObserver(NamePayPackageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable UserCaseBean nameBaseInfo) {
        fragment.setFullWidth();
    }
}
