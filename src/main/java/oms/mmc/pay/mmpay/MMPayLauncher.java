/*
 * Starts a payment for a pay point and prize, reporting to a listener.
 */
package oms.mmc.pay.mmpay;

import android.content.Context;

public class MMPayLauncher {
    public void startPay(Context context, String pay_point, String prize_id, OnMMpayListener listener) {
        throw null;
    }
}
