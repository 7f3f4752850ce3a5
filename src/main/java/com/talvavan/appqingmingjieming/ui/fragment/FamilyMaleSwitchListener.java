/*
 * Mirror of the female switch: a checked state sets the owning NameInputFamilyFragment's userCase
 * to Male and an unchecked state sets Female. The click is tracked first, and with a null userCase
 * nothing is written.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.widget.CompoundButton;

import analytics.ClickTracker;
import com.talvavan.lib.base.name.bean.UserCaseBean;

class FamilyMaleSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final NameInputFamilyFragment owner;

	FamilyMaleSwitchListener(NameInputFamilyFragment familyFragment) {
		owner = familyFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
		ClickTracker.trackClick(compoundButton);
		// Unchecking writes the opposite gender, so every toggle leaves userCase with a definite
		// value.
		if (isCheck) {
			if (owner.userCase == null) {
				return;
			}
			owner.userCase.setGender(UserCaseBean.Gender.Male);
		} else {
			if (owner.userCase == null) {
				return;
			}
			owner.userCase.setGender(UserCaseBean.Gender.Female);
		}
	}
}
