/*
 * Drives the second pay-again dialog's clock: it writes formatTime output into timeText on every
 * tick and "00:00" at the end. At the dialog's 10 ms interval, the text changes every hundredth of
 * a second.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.os.CountDownTimer;

class ReqPriceCountDownTimer extends CountDownTimer {
    final NameBabyPayAgainDialog2 dialog;

    ReqPriceCountDownTimer(NameBabyPayAgainDialog2 dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.timeText.setText("00:00");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        dialog.timeText.setText(NameBabyPayAgainDialog2.formatTime(millisUntilFinished));
    }
}
