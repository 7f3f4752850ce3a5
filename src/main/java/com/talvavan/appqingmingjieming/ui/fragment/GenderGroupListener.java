/*
 * Reacts to the gender radio group of a NameBabyFragment by logging the click, sending a gender
 * analytics event and setting the userCase gender to match the chosen button.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.widget.RadioGroup;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import oms.mmc.tools.UmengUtils;

class GenderGroupListener implements RadioGroup.OnCheckedChangeListener {
    final NameBabyFragment fragment;

    GenderGroupListener(NameBabyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ClickTracker.trackClick(group, checkedId);
        // Only the male and female button ids are handled; any other id, such as the -1 a cleared
        // group reports, changes nothing.
        if (checkedId == R.id.radio_btn_male) {
            // Without a userCase the analytics event is skipped as well.
            if (fragment.userCase == null) return;
            UmengUtils.trackEventWithValue(fragment.getActivity(), "V105_home_gender_click", "男孩");
            fragment.userCase.setGender(UserCaseBean.Gender.Male);
        } else if (checkedId == R.id.radio_btn_female) {
            if (fragment.userCase == null) return;
            UmengUtils.trackEventWithValue(fragment.getActivity(), "V105_home_gender_click", "女孩");
            fragment.userCase.setGender(UserCaseBean.Gender.Female);
        }
    }
}
