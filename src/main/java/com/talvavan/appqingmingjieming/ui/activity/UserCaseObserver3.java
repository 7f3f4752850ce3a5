/*
 * Observes user-case data for the pay activity. Each emitted value, null included, replaces
 * activity.userCase, and refreshArchiveAndPay is then called after the assignment.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.talvavan.lib.base.name.bean.UserCaseBean;

class UserCaseObserver3 implements Observer<UserCaseBean> {
    final NameDisplayAndPayActivity activity;

    UserCaseObserver3(NameDisplayAndPayActivity nameDisplayAndPayActivity) {
        activity = nameDisplayAndPayActivity;
    }

    @Override
    public void onChanged(@Nullable UserCaseBean userCaseBean) {
        activity.userCase = userCaseBean;

            activity.refreshArchiveAndPay();

    }
}
