/*
 * Receives the raw bytes of a captcha image, decodes them into a Bitmap and hands it to the
 * receiver held by the SendPicVerifyCallback that started the request. It borrows that callback's
 * context, helper, receiver and error toast instead of holding its own. It therefore works only as
 * the second step after SendPicVerifyCallback.
 */
package com.velviria.talvavan.login.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;

import oms.mmc.util.DebugConfig;

class PicVerifyCodeCallback extends HttpResponseCallback<byte[]> {
    final String account;
    final  SendPicVerifyCallback calback;

    PicVerifyCodeCallback(SendPicVerifyCallback calback, String account) {
        this.calback = calback;
        this.account = account;
    }

    @Override
    public void onSuccess(byte[] result) {
        if (LoginUIHelper.isContextInvalid(calback.context)) {
            return;
        }
        this.calback.helper.dismissProgress();

        // Null or empty bytes, a failed decode that yields a null bitmap, and a missing receiver
        // are all dropped silently. Any exception thrown while decoding is only printed.
        if (result != null && result.length > 0) try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
            if (bitmap != null) {
                if (calback.receiver != null) {
                    if (DebugConfig.enabled)
                        DebugConfig.log("login_request_tag", "reqPicVerifyCode=============>succ");
                    // Passes both the account from the first step and this callback's own account,
                    // which SendPicVerifyCallback sets to its first reply.
                    this.calback.receiver.getPicVerifyCode(bitmap, this.calback.account, account);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpError error) {
        if (LoginUIHelper.isContextInvalid(this.calback.context)) {
            return;
        }
        this.calback.helper.dismissProgress();
        this.calback.errorHandler.showToast(this.calback.context, error.getMessage());
        if (DebugConfig.enabled)
            DebugConfig.log("login_request_tag",
                    "reqPicVerifyCode=============>error:" + error.getMessage());
    }
}
