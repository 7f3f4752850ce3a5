/*
 * Keeps the gender model and the second pair of radio buttons in step with this button: checked
 * sets Female and checks femaleRadioSecond, unchecked sets Male and checks maleRadioSecond.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.widget.CompoundButton;

import com.talvavan.lib.base.name.bean.UserCaseBean;

class FemaleRadioListener implements CompoundButton.OnCheckedChangeListener {
    final NameBabyFragment fragment;

    FemaleRadioListener(NameBabyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.trackClick(buttonView);
        if (isChecked) {
            // With no userCase yet, neither the model nor the second buttons change, though the
            // click is already tracked.
            if (fragment.userCase == null) return;
            fragment.userCase.setGender(UserCaseBean.Gender.Female);
            fragment.femaleRadioSecond.setChecked(true);
        } else {
            if (fragment.userCase == null) return;
            fragment.userCase.setGender(UserCaseBean.Gender.Male);
            fragment.maleRadioSecond.setChecked(true);
        }
    }
}
