/*
 * Dismiss handler for the nickname dialog's cancel button: records the click, resets the shared
 * EditNickNameView so that no unsaved edit is left in it, then closes the dialog without touching
 * the user info.
 */
package com.velviria.talvavan.login.account;

import android.content.DialogInterface;

import com.velviria.talvavan.login.view.EditNickNameView;

import analytics.ClickTracker;

class NickNameCancelListener implements DialogInterface.OnClickListener {
    final ProfileFragment profileFragment;
    final EditNickNameView nickNameView;


    NickNameCancelListener(ProfileFragment fragment, EditNickNameView view) {
        this.profileFragment = fragment;
        this.nickNameView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackClick(dialog, which);
        this.nickNameView.reset();
        dialog.dismiss();
    }
}
