/*
 * Second retry-payment dialog: its price arrives as ready text, and its countdown is short, 15 s
 * with a tick every 10 ms. Each show() asks the callback for a price, restarts the
 * ReqPriceCountDownTimer and then displays the dialog. The WeChat, Alipay and close buttons all
 * end in dismiss(), which cancels the timer.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.BaseDialog;

public class NameBabyPayAgainDialog2 extends BaseDialog {
    TextView timeText;
    private Context context;
    private PayAgainCallback callback;
    private CountDownTimer countDownTimer;
    private TextView priceText;

    public NameBabyPayAgainDialog2(Context context, final PayAgainCallback callback, String nowPrice) {
        super(context);

        this.context = context;
        this.callback = callback;
        setContentView(R.layout.name_fragment_baby_pay_dialog4);

        this.timeText = findViewById(R.id.vTvTime);

        priceText = findViewById(R.id.vTvPrice);
        priceText.setText(nowPrice);

        bindClickListeners(callback);
        startCountDown();
    }

    /**
     * Example: 12345 ms gives second = 12 % 60 = 12, and the second field is 1234 % 100 = 34,
     * which counts hundredths of a second, so the text is "12 : 34".
     */
    public static String formatTime(long millisecond) {
        long second = (millisecond / 1000) % 60;
        long minute = (millisecond / 10) % 100;
        return String.format("%02d", second) + " : " + String.format("%02d", minute);
    }

    private void bindClickListeners(final PayAgainCallback callback) {
        View viewWechat = findViewById(R.id.name_pay_again_weixin);
        viewWechat.setOnClickListener(new Pay2WeixinClickListener(this,callback));

        View viewAliPay = findViewById(R.id.name_pay_again_alipay);
        viewAliPay.setOnClickListener(new Pay2AlipayClickListener(this,callback));

        findViewById(R.id.vIvClose).setOnClickListener(new DialogCloseClickListener(this));
    }

    private void startCountDown() {
        // The constructor has already started a timer, so show() must cancel it first; otherwise
        // two timers would both write to timeText.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        countDownTimer = new ReqPriceCountDownTimer(this, 1000 * 15, 10).start();
    }

    @Override
    public void dismiss() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // Requires a non-null callback before show() is called.
        callback.reqPrice();
        startCountDown();
        super.show();
    }

    public interface PayAgainCallback {
        void reqPrice();

        void onPayAgain(int payType);
    }
}
