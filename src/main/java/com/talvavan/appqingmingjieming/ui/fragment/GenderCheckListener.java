/*
 * Maps the two gender radio buttons onto the user case's gender and sends an analytics event
 * labelled with the choice. Any other checked id is ignored.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.widget.RadioGroup;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import oms.mmc.tools.UmengUtils;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    final NameBabyFragment fragment;

    GenderCheckListener(NameBabyFragment nameBabyFragment) {
        fragment = nameBabyFragment;
    }

    @Override public void onCheckedChanged(RadioGroup group,
            int checkedId) {
        // Every check change is tracked, even one for an id neither branch handles.
        ClickTracker.trackCheckedChanged(group,checkedId);
        if (checkedId == R.id.radio_btn_male2) {
            // A missing user case ends the handler before the event is sent, so a gender is only
            // tracked when it can also be stored.
            if (fragment.userCase == null) return;
            UmengUtils.trackEventWithValue(fragment.getActivity(), "V105_home_gender_click", "男孩");
            fragment.userCase.setGender(UserCaseBean.Gender.Male);
        } else if (checkedId == R.id.radio_btn_female2) {
            if (fragment.userCase == null) return;
            UmengUtils.trackEventWithValue(fragment.getActivity(), "V105_home_gender_click", "女孩");
            fragment.userCase.setGender(UserCaseBean.Gender.Female);
        }
    }
}
