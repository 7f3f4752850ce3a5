/*
 * Countdown timer for the BabyPayFragment promotion. On each tick it writes the remaining time,
 * formatted by PayClient.formatMinuteSecond, into two text views, and it sets both views to
 * "00:00" when it finishes.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.os.CountDownTimer;

import com.talvavan.pay.PayClient;

class PromoCountdownTimer extends CountDownTimer {
    final BabyPayFragment fragment;

    PromoCountdownTimer(BabyPayFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // CountDownTimer does not call onTick at zero, so the end value is written here.
        fragment.timeText.setText("00:00");
        fragment.timeText2.setText("00:00");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String time = PayClient.formatMinuteSecond(millisUntilFinished);
        fragment.timeText.setText(time);
        fragment.timeText2.setText(time);
    }
}
