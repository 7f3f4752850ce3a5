/*
 * Drives the first pay-again dialog's clock. Each tick writes the remaining time, formatted by
 * PayClient, into the dialog's timeText, and finishing shows "00:00". The dialog cancels the timer
 * when it is dismissed.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.os.CountDownTimer;

import com.talvavan.pay.PayClient;

class PayCountDownTimer extends CountDownTimer {
    final NameBabyPayAgainDialog dialog;

    PayCountDownTimer(NameBabyPayAgainDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.timeText.setText("00:00");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        dialog.timeText.setText(PayClient.formatMinuteSecond(millisUntilFinished));
    }
}
