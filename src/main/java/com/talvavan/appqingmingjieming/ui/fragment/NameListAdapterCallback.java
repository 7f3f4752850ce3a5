/*
 * Reacts to the names list adapter's buttons by changing the name fragment's settings and
 * rebuilding its data with initData. Left and right set single or double name size and log an
 * event; the event name depends on whether limitNamesSize is 5. Male and female set
 * openAnalyzeGender to true or false, without logging.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.ui.adapter.NamesListRcyAdapter;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import oms.mmc.tools.UmengUtils;

class NameListAdapterCallback implements NamesListRcyAdapter.CallBackListener {
    final NameListNameFragment fragment;

    NameListAdapterCallback(NameListNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickLeft() {
        UmengUtils.trackEventWithValue(fragment.limitNamesSize == 5 ? fragment.getActivity() : fragment.getActivity(), fragment.limitNamesSize == 5 ? "V100_jieming_tab" : "V100_name_list", "切换单名");
        // The size is written into the fragment's user case before initData, so the rebuild uses
        // it.
        fragment.userCase.setSize(UserCaseBean.Size.Single);
        fragment.initData();
    }

    @Override
    public void onClickRight() {
        UmengUtils.trackEventWithValue(fragment.limitNamesSize == 5 ? fragment.getActivity() : fragment.getActivity(), fragment.limitNamesSize == 5 ? "V100_jieming_tab" : "V100_name_list", "切换双名");
        fragment.userCase.setSize(UserCaseBean.Size.Double);
        fragment.initData();
    }

    @Override
    public void onClickMale() {
        fragment.openAnalyzeGender = true;
        fragment.initData();
    }

    @Override
    public void onClickFemale() {
        fragment.openAnalyzeGender = false;
        fragment.initData();
    }

}
