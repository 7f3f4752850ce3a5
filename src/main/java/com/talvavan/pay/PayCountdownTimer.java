/*
 * Countdown like MinuteCountdownTimer with a longer format: each tick writes formatDuration's text
 * to the fragment's timer view, and the end leaves "00:00:00".
 */
package com.talvavan.pay;

import android.os.CountDownTimer;

class PayCountdownTimer extends CountDownTimer{

    final PayFragment host;

    PayCountdownTimer(PayFragment host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onFinish() {
        host.timeCountView.setText("00:00:00");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        host.timeCountView.setText(PayClient.formatDuration(millisUntilFinished));
    }

}
