/*
 * Drives the owning PayFragment's countdown label: each tick shows the time left, and the end
 * shows 00:00.
 */
package oms.mmc.pay;

import android.os.CountDownTimer;

import oms.mmc.util.DateUtil;

/**
 * 支付剩余时间倒计时
 */
class PayCountDownTimer extends CountDownTimer {
    final PayFragment owner;

    PayCountDownTimer(PayFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Milliseconds are truncated to whole seconds before formatting, so 65999 ms becomes 65.
        owner.countTimeView.setText(DateUtil.formatCountdown((int) (millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        owner.countTimeView.setText("00:00");
    }
}
