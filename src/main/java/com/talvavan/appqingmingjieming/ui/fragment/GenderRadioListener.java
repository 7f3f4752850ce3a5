/*
 * Keeps the gender on the family input fragment's user case in step with the male and female radio
 * buttons, sending an analytics event for each switch.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.widget.RadioGroup;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import oms.mmc.tools.UmengUtils;

class GenderRadioListener implements RadioGroup.OnCheckedChangeListener {
    final NameInputFamilyFragment fragment;

    GenderRadioListener(NameInputFamilyFragment nameInputFamilyFragment) {
        this.fragment = nameInputFamilyFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Tracking comes first, so ClickTracker records a change even when no user case exists
        // yet.
        ClickTracker.trackCheckedChanged(radioGroup, checkedId);
        // Any id other than the two buttons, such as -1 when the group is cleared, changes
        // nothing.
        if (checkedId == R.id.radio_btn_male) {
            // With no user case yet, the change is dropped: neither the Umeng event is sent nor
            // the gender set.
            if (fragment.userCase == null) {
                return;
            }
            UmengUtils.trackEventWithValue(fragment.getActivity(), "V100_qihaoming_TAB", "切换男");
            fragment.userCase.setGender(UserCaseBean.Gender.Male);
        } else if (checkedId == R.id.radio_btn_female) {
            if (fragment.userCase == null) {
                return;
            }
            UmengUtils.trackEventWithValue(fragment.getActivity(), "V100_qihaoming_TAB", "切换女");
            fragment.userCase.setGender(UserCaseBean.Gender.Female);
        }
    }
}
