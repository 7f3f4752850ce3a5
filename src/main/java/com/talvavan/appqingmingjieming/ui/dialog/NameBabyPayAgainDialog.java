/*
 * Retry-payment dialog with a fixed 15-minute countdown. The constructor fills in the discount
 * price, strikes through the list price, wires the WeChat and Alipay buttons to the caller's
 * callback and starts a PayCountDownTimer that writes into timeText. Choosing either payment
 * method reports a pay type and dismisses the dialog, and dismiss cancels the timer so it stops
 * updating a closed dialog.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.BaseDialog;

public class NameBabyPayAgainDialog extends BaseDialog {
    /**
     * Package-visible so that PayCountDownTimer can write the remaining time into it.
     */
    TextView timeText;
    private Context context;
    private CountDownTimer countDownTimer;
    private TextView priceText;
    private TextView originalPriceText;

    public NameBabyPayAgainDialog(Context context, final PayAgainCallback callback, String nowPrice) {
        super(context);

        this.context = context;
        setContentView(R.layout.name_fragment_baby_pay_dialog3);

        this.timeText = findViewById(R.id.pay_time_count);

        priceText = findViewById(R.id.pay_info_price1);
        priceText.setText("限时优惠￥"+nowPrice+"元");
        originalPriceText = findViewById(R.id.pay_info_price2);
        // The paint flag strikes through the original price so it reads as the crossed-out price
        // beside the discount.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );

        bindClickListeners(callback);
        startCountDown();
    }

    private void bindClickListeners(final NameBabyPayAgainDialog.PayAgainCallback callback) {
        View viewWechat = findViewById(R.id.name_pay_again_weixin);
        viewWechat.setOnClickListener(new WeixinPayClickListener(this,callback));

        View viewAliPay = findViewById(R.id.name_pay_again_alipay);
        viewAliPay.setOnClickListener(new AlipayPayClickListener(this,callback));
    }

    private void startCountDown() {
        // 1000 * 60 * 15 = 900000 ms, so the clock runs for 15 minutes and ticks once per second.
        countDownTimer = new PayCountDownTimer(this, 1000 * 60 * 15, 1000).start();
    }

    @Override
    public void dismiss() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }

    /**
     * The Weixin button passes 1 and the Alipay button passes 0.
     */
    public interface PayAgainCallback {
        void onPayAgain(int payType);
    }
}
