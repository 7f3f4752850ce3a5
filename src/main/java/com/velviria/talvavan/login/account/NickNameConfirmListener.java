/*
 * Positive-button handler for the nickname dialog. It reads the name from the EditNickNameView
 * shared with the cancel handler and checks it with LoginUtils.isValidNickname. A valid name is
 * copied into ProfileFragment.userInfo, saved through saveUserInfo and tracked as an event. An
 * invalid name only shows a hint toast.
 */
package com.velviria.talvavan.login.account;

import android.content.DialogInterface;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.helper.LoginUtils;
import com.velviria.talvavan.login.view.EditNickNameView;

import analytics.ClickTracker;
import oms.mmc.tools.UmengUtils;

class NickNameConfirmListener implements DialogInterface.OnClickListener {
    final ProfileFragment profileFragment;
    final EditNickNameView nickNameView;

    NickNameConfirmListener(ProfileFragment fragment, EditNickNameView view) {
        this.profileFragment = fragment;
        this.nickNameView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackClick(dialog, which);
        String name = this.nickNameView.getName();
        if (LoginUtils.isValidNickname(name)) {
            this.profileFragment.userInfo.setNickName(name);
            this.profileFragment.saveUserInfo();
            // The dialog closes only on the valid branch, so after an invalid entry it can be
            // edited again.
            dialog.dismiss();
            this.nickNameView.reset();
            UmengUtils.trackEventWithValue(this.profileFragment.getActivity(), "plug_change_userInfo", "修改昵称");
        } else {
            ToastHelper.getInstance().showToast(this.profileFragment.getActivity(), R.string.talvavan_profile_nick_name_hint3);
        }
    }
}
