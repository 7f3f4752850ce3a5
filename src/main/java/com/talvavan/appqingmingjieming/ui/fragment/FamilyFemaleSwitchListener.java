/*
 * Maps a compound button's checked state onto the gender of the owning NameInputFamilyFragment's
 * userCase: checked sets Female and unchecked sets Male. The click is tracked before the null
 * check, so it is recorded even when userCase is null and the change is dropped.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.widget.CompoundButton;

import analytics.ClickTracker;
import com.talvavan.lib.base.name.bean.UserCaseBean;

class FamilyFemaleSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final NameInputFamilyFragment owner;

	FamilyFemaleSwitchListener(NameInputFamilyFragment familyFragment) {
		owner = familyFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		ClickTracker.trackClick(compoundButton);
		// Both branches write a gender, so unchecking this button still changes the case rather
		// than leaving it as it was.
		if (isChecked) {
			if (owner.userCase == null) {
				return;
			}
			owner.userCase.setGender(UserCaseBean.Gender.Female);
		} else {
			if (owner.userCase == null) {
				return;
			}
			owner.userCase.setGender(UserCaseBean.Gender.Male);
		}
	}
}
