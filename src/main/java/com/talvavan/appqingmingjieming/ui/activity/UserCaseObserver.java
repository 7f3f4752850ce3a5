/*
 * Observes UserCaseBean changes for the activity: each value, including null, is stored in the
 * activity's userCase before loadArchive runs, so the load always sees the latest case.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.talvavan.lib.base.name.bean.UserCaseBean;

class UserCaseObserver implements Observer<UserCaseBean> {
    final NameXiNaoActivity activity;

    UserCaseObserver(NameXiNaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable UserCaseBean userCaseGroup) {
        activity.userCase = userCaseGroup;
        activity.loadArchive();
    }
}
