/*
 * Keeps the fragment's male and female buttons mutually exclusive. The male id checks maleButton
 * and unchecks femaleButton; any other checked id, including -1 from a cleared group, checks
 * femaleButton instead. Each change is recorded with ClickTracker first.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.widget.RadioGroup;

import analytics.ClickTracker;

import com.talvavan.appqingmingjieming.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    final UpdateUserDialogFragment fragment;

    GenderCheckListener(UpdateUserDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ClickTracker.trackCheckedChange(group, checkedId);
        if (checkedId == R.id.radio_btn_male) {
            this.fragment.maleButton.setChecked(true);
            this.fragment.femaleButton.setChecked(false);
            return;
        }
        this.fragment.maleButton.setChecked(false);
        this.fragment.femaleButton.setChecked(true);
    }
}
