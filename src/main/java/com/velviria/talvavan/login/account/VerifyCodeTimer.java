/*
 * Keeps the send-code button locked while a code is pending. Each tick disables it and shows the
 * whole seconds remaining. onFinish re-enables it with its normal label.
 */
package com.velviria.talvavan.login.account;

import android.os.CountDownTimer;

import com.velviria.talvavan.login.R;

class VerifyCodeTimer extends CountDownTimer {
    final PhoneLoginBaseFragment fragment;

    VerifyCodeTimer(PhoneLoginBaseFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.sendCodeButton.setClickable(true);
        fragment.sendCodeButton.setEnabled(true);
        fragment.sendCodeButton.setText(R.string.talvavan_login_quick_number_text);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.sendCodeButton.setClickable(false);
        fragment.sendCodeButton.setEnabled(false);
        // Integer division truncates, so 59400 ms remaining shows as 59.
        long time = millisUntilFinished / 1000;
        String info = String.format("已发送(%1$sS)", time);
        fragment.sendCodeButton.setText(info);
    }
}
