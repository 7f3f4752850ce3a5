/*
 * Maps a switch's state onto the gender of a NameBabyFragment's userCase after recording the
 * click: checked sets Male, unchecked sets Female.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.widget.CompoundButton;

import com.talvavan.lib.base.name.bean.UserCaseBean;

class MaleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NameBabyFragment fragment;

    MaleSwitchListener(NameBabyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.trackClick(buttonView);
        if (isChecked) {
            // Nothing changes while userCase is null, though the click above is already tracked.
            if (fragment.userCase == null) return;
            fragment.userCase.setGender(UserCaseBean.Gender.Male);
        } else {
            if (fragment.userCase == null) return;
            fragment.userCase.setGender(UserCaseBean.Gender.Female);
        }
    }
}
