/*
 * Starts an Alipay payment. The constructor builds the AlipayHandler that receives results and
 * then signals onInitFinished at once. pay runs the blocking SDK call on a new background thread.
 */
package oms.mmc.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import oms.mmc.pay.OnPayLinstener;

public class AlipayPay {
    public static final String TAG = "b";
    private OnPayLinstener listener;
    Handler handler;

    public AlipayPay(Activity activity, OnPayLinstener listener) {
        this.listener = listener;
        this.handler = new AlipayHandler(activity, listener);
        notifyInitFinished();
    }

    protected void notifyInitFinished() {
        if (this.listener != null) {
            this.listener.onInitFinished();
        }
    }

    /**
     * Each call starts its own thread and returns at once; the outcome reaches the listener
     * through handler, not through this method.
     */
    public void pay(Activity activity, String orderId, String orderContent) {
        Runnable payRunnable = new AlipayPayRunnable(this, activity, orderContent, orderId);
        new Thread(payRunnable).start();
    }
}
