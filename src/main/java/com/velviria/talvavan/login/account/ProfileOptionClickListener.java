/*
 * Single-choice handler for the gender, work and marriage dialogs built by showOptionDialog.
 * optionType selects the field written. The chosen row index is turned back into the stored value,
 * which is row + 1 for work and the row itself for the others. The change is saved, an analytics
 * event is tracked, and the dialog is closed.
 */
package com.velviria.talvavan.login.account;

import android.content.DialogInterface;

import analytics.ClickTracker;
import oms.mmc.tools.UmengUtils;

class ProfileOptionClickListener implements DialogInterface.OnClickListener {
    final ProfileFragment profileFragment;
    final int optionType;

    ProfileOptionClickListener(ProfileFragment fragment, int optionType) {
        this.profileFragment = fragment;
        this.optionType = optionType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackClick(dialog, which);
        // Stays null for an unknown optionType, so that type neither saves nor sends an event, but
        // the dialog still closes.
        String trackValue = null;
        switch (this.optionType) {
            case 0:
                this.profileFragment.userInfo.setGender(which);
                this.profileFragment.saveUserInfo();
                trackValue = "修改性别";
                break;
            case 1:
                // Work status is stored 1-based, so row 0 is saved as 1, keeping 0 free for
                // "unset".
                this.profileFragment.userInfo.setWorkStatus(which + 1);
                this.profileFragment.saveUserInfo();
                trackValue = "修改工作状态";
                break;
            case 2:
                this.profileFragment.userInfo.setMarried(which);
                this.profileFragment.saveUserInfo();
                trackValue = "修改婚姻状态";
                break;
        }

        if (trackValue != null) {
            UmengUtils.trackEventWithValue(this.profileFragment.getActivity(), "plug_change_userInfo", trackValue);
        }

        dialog.dismiss();
    }
}
