/*
 * Turns the name-list adapter's four button callbacks into reloads of NameAnalysisFragment. The
 * left and right buttons first set the shared user case's size to Single or Double, and then every
 * callback calls initData.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.ui.adapter.NamesListRcyAdapter;
import com.talvavan.lib.base.name.bean.UserCaseBean;

class AdapterCallBackListener implements NamesListRcyAdapter.CallBackListener {
    final NameAnalysisFragment fragment;

    AdapterCallBackListener(NameAnalysisFragment nameAnalysisFragment) {
        this.fragment = nameAnalysisFragment;
    }

    @Override
    public void onClickLeft() {
        this.fragment.userCase.setSize(UserCaseBean.Size.Single);
        this.fragment.initData();
    }

    @Override
    public void onClickRight() {
        this.fragment.userCase.setSize(UserCaseBean.Size.Double);
        this.fragment.initData();
    }

    @Override
    public void onClickMale() {
        this.fragment.initData();
    }

    @Override
    public void onClickFemale() {
        this.fragment.initData();
    }
}
