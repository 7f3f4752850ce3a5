package com.velviria.talvavan.login.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.helper.LoginUIHelper;
import com.velviria.talvavan.login.http.LoginJsonParser;

/**
 * Handles the avatar upload result for the file at avatarPath, updating ProfileFragment's user
 * info and icon only when the server returns a non-empty result. Nothing is done once the
 * profile screen is gone.
 */
class AvatarUploadCallback extends HttpResponseCallback<String> {
    final ProfileFragment profileFragment;
    final String avatarPath;

    AvatarUploadCallback(ProfileFragment fragment, String path) {
        super();
        this.profileFragment = fragment;
        this.avatarPath = path;
    }

    @Override
    public void onSuccess(String result) {
        if (LoginUIHelper.isContextInvalid(this.profileFragment.getActivity())) {
            return;
        }
        // Dismiss first so the progress dialog from onReceivedChangedImg closes on both the
        // success and the empty-result paths.
        this.profileFragment.loginUIHelper.dismissProgress();
        if (!TextUtils.isEmpty(result)) {
            this.profileFragment.userInfo.setAvatar(result);
            LoginJsonParser.saveAvatar(this.profileFragment.getActivity(), result);
            // The icon is redrawn from the local file, not the returned value; if decoding fails,
            // the saved avatar still changes but the old image stays on screen.
            Bitmap bitmap = BitmapFactory.decodeFile(this.avatarPath);
            if (bitmap != null) {
                this.profileFragment.iconImage.setBitmap(bitmap);
            }
        } else {
            ToastHelper.getInstance().showToast(this.profileFragment.getActivity(), R.string.talvavan_login_hint_net_fail);
        }
    }
}
