/*
 * Keeps the gender model and the maleRadio/femaleRadio pair in step with this button: checked sets
 * Male and checks maleRadio, unchecked sets Female and checks femaleRadio.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.widget.CompoundButton;

import com.talvavan.lib.base.name.bean.UserCaseBean;

class MaleRadioListener implements CompoundButton.OnCheckedChangeListener {
    final NameBabyFragment fragment;

    MaleRadioListener(NameBabyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.trackClick(buttonView);
        if (isChecked) {
            // With no userCase yet, neither the model nor the other buttons change, though the
            // click is already tracked.
            if (fragment.userCase == null) return;
            fragment.userCase.setGender(UserCaseBean.Gender.Male);
            fragment.maleRadio.setChecked(true);
        } else {
            if (fragment.userCase == null) return;
            fragment.userCase.setGender(UserCaseBean.Gender.Female);
            fragment.femaleRadio.setChecked(true);
        }
    }
}
