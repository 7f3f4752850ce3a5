/*
 * Sets the gender of the owning NameInputAnalysisFragment's userCase from the id that a RadioGroup
 * reports as checked: radio_btn_male gives Male and radio_btn_female gives Female.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.widget.RadioGroup;

import analytics.ClickTracker;
import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.UserCaseBean;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final NameInputAnalysisFragment owner;

	GenderCheckedListener(NameInputAnalysisFragment analysisFragment) {
		owner = analysisFragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
		ClickTracker.trackClick(radioGroup, checkId);
		// Any other id, including -1 when the group is cleared, leaves the gender unchanged. A
		// null userCase is also skipped after the click has been tracked.
		if (checkId == R.id.radio_btn_male) {
			if (owner.userCase == null) {
				return;
			}
			owner.userCase.setGender(UserCaseBean.Gender.Male);
		} else if (checkId == R.id.radio_btn_female) {
			if (owner.userCase == null) {
				return;
			}
			owner.userCase.setGender(UserCaseBean.Gender.Female);
		}
	}
}
