/*
 * Puts each UserCaseBean from the observed source on the analysis activity, null included, then
 * calls refreshHeader so the header reads the case just delivered.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.talvavan.lib.base.name.bean.UserCaseBean;

class UserCaseObserver2 implements Observer<UserCaseBean> {
    final NameAnalysisActivity activity;

    UserCaseObserver2(NameAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable UserCaseBean userCaseBean) {
        activity.userCase = userCaseBean;
        activity.refreshHeader();
    }
}
