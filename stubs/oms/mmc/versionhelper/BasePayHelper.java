package oms.mmc.versionhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayIntentParams;

/**
 * Stand-in for the maker SDK's oms.mmc.versionhelper.BasePayHelper (the package has no file in
 * the first commit): the page that sits between a web page and the old pay screen. A subclass
 * starts its work in init; the pay screen's result comes to handleActivityResult, and
 * handlePayResult reads it (result 1001 paid, 1002 failed, anything else cancelled, with the
 * PayIntentParams under "com_velviria_pay_intent_params") into the OnOrderResult calls. The
 * notify methods hand the outcome back to the web page's activity and close this page. The old
 * pay screen is not in this build, so no result here is ever "paid" unless a test hands one in.
 */
public abstract class BasePayHelper extends Activity {

    public static final String EXTRA_PAY_RESULT = "pay_result";
    public static final String EXTRA_TRADE_MONEY = "trade_money";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    public void init(Bundle savedInstanceState) {
    }

    public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    public static void handlePayResult(int resultCode, Intent data, MMCPayController.OnOrderResult listener) {
        PayIntentParams params = data == null ? null
                : (PayIntentParams) data.getParcelableExtra("com_velviria_pay_intent_params");
        String orderId = params == null ? null : params.orderId;
        MMCPayController.ServiceContent content = params == null ? null : params.serviceContent;
        if (resultCode == 1001) {
            listener.onPaySuccessed(orderId, data.getStringExtra(EXTRA_TRADE_MONEY), content);
        } else if (resultCode == 1002) {
            listener.onPayFailture(orderId, null, content);
        } else {
            listener.onPayCancel(orderId, null, content);
        }
    }

    protected void notifyPaySuccess(String tradeMoney) {
        finishWith("success", tradeMoney);
    }

    protected void notifyPayFailure() {
        finishWith("fail", null);
    }

    protected void notifyPayCancel() {
        finishWith("cancel", null);
    }

    private void finishWith(String result, String tradeMoney) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PAY_RESULT, result);
        intent.putExtra(EXTRA_TRADE_MONEY, tradeMoney);
        setResult("success".equals(result) ? RESULT_OK : RESULT_CANCELED, intent);
        finish();
    }
}
