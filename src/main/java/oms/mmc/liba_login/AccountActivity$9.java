/*
 * Handles the reply to an avatar upload whose local image file is at val$path. On success it shows
 * that file in the avatar view and copies only the server's avatar value into the existing
 * profile, then saves it. On failure it shows the error and logs out for code 30026.
 */
package oms.mmc.liba_login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import oms.mmc.liba_login.http.ApiErrorMessages;
import oms.mmc.liba_login.http.ApiListener;
import oms.mmc.liba_login.http.ApiResult;
import oms.mmc.liba_login.model.UserInfo;
import oms.mmc.liba_login.model.UserStore;
import oms.mmc.liba_login.util.LogUtil;
import oms.mmc.liba_login.util.ToastUtil;

class AccountActivity$9 implements ApiListener {
    final AccountActivity activity;
    /**
     * Path of the uploaded image, reused after success so the new picture can be shown without
     * downloading it.
     */
    final String val$path;

    AccountActivity$9(AccountActivity activity, String str) {
        this.activity = activity;
        this.val$path = str;
    }

    public void onSuccess(ApiResult result) {
        this.activity.dismissLoading();
        LogUtil.log("[登录模块 liba_login]", "上传头像 onSuccess result=" + result.toString());
        ToastUtil.show(this.activity.context, R.string.liba_login_toast_upload_complete);
        Bitmap bitmap = BitmapFactory.decodeFile(this.val$path);
        // If the file can no longer be decoded, the avatar view keeps its old image but the stored
        // profile is still updated.
        if (bitmap != null) {
            this.activity.avatarView.setImageBitmap(bitmap);
        }
        // Only the avatar field is taken from the response. The other profile fields keep their
        // local values, and the whole object is then serialised and stored.
        this.activity.userInfo.avatar = UserInfo.toUser(result.getData()).avatar;
        UserStore.of(this.activity.context).save(UserInfo.toJson(this.activity.userInfo));
        UserStore.of(this.activity.context).commit();
    }

    public void onFail(ApiResult result) {
        LogUtil.log("[登录模块 liba_login]", "上传头像 onFail result=" + result.toString());
        this.activity.dismissLoading();
        int ret = ApiResult.parseFailCode(result);
        ToastUtil.show(this.activity.context, ApiErrorMessages.getMessage(this.activity.context, ret));
        if (ret == 30026) {
            AccountActivity.logout(this.activity);
        }
    }
}
