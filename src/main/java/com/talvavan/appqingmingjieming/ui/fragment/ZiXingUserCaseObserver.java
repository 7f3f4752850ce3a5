/*
 * Reloads the name analysis of NameAnalysisZiXingFragment each time the observed user case
 * changes; only the change signal matters, since the delivered value is not read.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.talvavan.lib.base.name.bean.UserCaseBean;

class ZiXingUserCaseObserver implements Observer<UserCaseBean> {
    final NameAnalysisZiXingFragment fragment;

    ZiXingUserCaseObserver(NameAnalysisZiXingFragment nameAnalysisZiXingFragment) {
        this.fragment = nameAnalysisZiXingFragment;
    }

    @Override
    public void onChanged(@Nullable UserCaseBean userCaseBean) {
        fragment.loadNameAnalysis();
    }
}
