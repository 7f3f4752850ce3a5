/*
 * Runs in-app purchases through IabHelper and reports outcomes to an OnPayLinstener. The
 * constructor reads the GM_KEY meta-data and creates the helper. startSetup then starts the
 * helper's setup with a SetupListener. pay hands purchaseFinishedListener to the helper, and
 * onActivityResult3 forwards activity results to it. The listener fields and the log buffer are
 * built with each instance and point back to it. pay resets log and extraInfo, and each handlePay
 * method appends to them and records the buffer through PayUiHelper. destroy unregisters any
 * broadcast receiver and sets iabHelper to null.
 */
package oms.mmc.pay.gmpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

import oms.mmc.R;
import oms.mmc.pay.OnPayLinstener;
import oms.mmc.pay.PayUiHelper;
import oms.mmc.pay.appconfig.AppConfig;
import oms.mmc.util.DebugConfig;

public class GMPayManagerV3 implements IabBroadcastReceiver.IabBroadcastListener {
    public static final String TAG = "GMPayManagerV3";
    /**
     * Caller-supplied text for the current purchase; pay sets it, and each handlePay method
     * appends it to the outcome line it logs.
     */
    private String extraInfo;
    /** 内购帮助类 */
    IabHelper iabHelper;
    IabBroadcastReceiver broadcastReceiver;
    /** 支付回调结果 */
    private OnPayLinstener payListener;
    /** 优惠码操作 */
    GMPromoCode promoCode;
    /** 此交易的商品 */
    final String[] productIds;
    /**
     * Kept as the constructor received them; of these arrays, pay reads only subscriptionIds.
     */
    final String[] consumableIds;
    final String[] subscriptionIds;// 订阅品
    /** 订阅 */
    GMSub gmSub;


    Context context;

    public interface GMSub {
        void hasSub(ChartUpdateConsumer purchase);
    }

    public interface GMPromoCode {
        boolean PromoCodeManage(List<ChartUpdateConsumer> purchases);
    }

    public GMPayManagerV3(Context c, String[] productIds,
            String[] consumableIDs,
            String[] subscriptionIds, OnPayLinstener listener,
            GMPromoCode promoCode) {
        // An empty or missing GM_KEY stops construction with IllegalArgumentException before any
        // field is assigned.
        String strSecret = AppConfig.getMetaData(c, "GM_KEY");
        if (TextUtils.isEmpty(strSecret)) {
            throw new IllegalArgumentException("请检查你的Manifest里是否设置了GM_KEY的mete-data!");
        }

        this.context = c;
        this.productIds = productIds;
        this.consumableIds = consumableIDs;
        this.subscriptionIds = subscriptionIds;
        this.payListener = listener;
        this.promoCode = promoCode;

        iabHelper = new IabHelper(c, strSecret);

    }

    private void showToastResource(int strId) {
        String message = context.getString(strId);
        showToast(message);
    }

    private void logInfo(String msg) {
        DebugConfig.info(TAG, msg);
    }

    /**
     * Maps a response code to a string resource and shows it as a toast. Codes not listed show
     * nothing, and so does a null result, which is treated as -1. For example, a response of 7
     * shows com_velviria_pay_gm_error_code_7.
     */
    private void showErrorMessage(ChartDataConsumer result) {
        int errorId = -1;
        int errorCode = (result == null ? -1 : result.response);

        switch (errorCode) {
            case -1001:
                errorId = R.string.com_velviria_pay_gm_error_code_m1001;
                break;
            case -1002:
                errorId = R.string.com_velviria_pay_gm_error_code_m1002;
                break;
            case -1003:
                errorId = R.string.com_velviria_pay_gm_error_code_m1003;
                break;
            case -1004:
                errorId = R.string.com_velviria_pay_gm_error_code_m1004;
                break;
            case -1006:
                errorId = R.string.com_velviria_pay_gm_error_code_m1006;
                break;
            case -1007:
                errorId = R.string.com_velviria_pay_gm_error_code_m1007;
                break;
            case -1008:
                errorId = R.string.com_velviria_pay_gm_error_code_m1008;
                break;
            case -1009:
                errorId = R.string.com_velviria_pay_gm_error_code_m1009;
                break;
            case -1010:
                errorId = R.string.com_velviria_pay_gm_error_code_m1010;
                break;

            case 3:
                errorId = R.string.com_velviria_pay_gm_error_code_3;
                break;
            case 4:
                errorId = R.string.com_velviria_pay_gm_error_code_4;
                break;
            case 5:
                errorId = R.string.com_velviria_pay_gm_error_code_5;
                break;
            case 6:
                errorId = R.string.com_velviria_pay_gm_error_code_6;
                break;
            case 7:
                errorId = R.string.com_velviria_pay_gm_error_code_7;
                break;
            case 8:
                errorId = R.string.com_velviria_pay_gm_error_code_8;
                break;
            default:
                break;

        }

        if (errorId != -1) {
            showToastResource(errorId);
        }
    }

    private void logError(String msg) {
        DebugConfig.error(TAG, msg);
    }

    private void showToast(final String message) {

        // A Toast must be shown from a thread with a Looper, so calls from other threads are
        // posted to the main looper.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Unregisters broadcastReceiver when it is set, calls iabHelper.b() and then clears iabHelper,
     * so startSetup's null check skips a destroyed helper.
     */
    public void destroy() {

        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }

        logError("Destroying helper.");
        if (iabHelper != null) {
            iabHelper.b();
            iabHelper = null;
        }
    }

    public void onActivityResult3(int requestCode, int resultCode, Intent data) {
        logError("[GMPay]onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Only a true return from the helper is logged; nothing else happens here in either case.
        if (iabHelper.a(requestCode, resultCode, data)) {
            logError("onActivityResult handled by IABUtil.");
        }
    }

    public void handlePayFailure(String productId, ChartDataConsumer result) {
        // The listener receives the result's getResponse() converted with String.valueOf, or null
        // when result is null.
        log.append("onGMPayFailture:" + this.extraInfo);
        PayUiHelper.recordPayLog(context, log.toString());

        if (payListener != null) {
            String errorMessage = null;
            if (result != null) {
                errorMessage = String.valueOf(result.getResponse());
            }
            payListener.onPayFailture(productId, errorMessage);
        }
    }

    public void handlePayCancel(ChartUpdateConsumer purchase) {
        log.append("onGMPayCancel:" + this.extraInfo);
        PayUiHelper.recordPayLog(context, log.toString());

        if (payListener != null) {
            // productId stays null when purchase is null, and the listener is still told of the
            // cancel.
            String productId = null;
            if (purchase != null) {
                productId = purchase.getProductId();
            }
            payListener.onPayCancel(productId);
        }
    }

    /**
     * @return 是否成功发起支付
     */
    public boolean pay(Activity activity, String productID, int requestCode, String extraInfo, String json) {
        // While iabHelper.c is false, a toast is shown and no purchase is started.
        if (!iabHelper.c) {
            showToastResource(R.string.com_velviria_pay_cannot_connect_message);
            return false;
        }

        // 设置当前支付
        this.extraInfo = extraInfo;
        try {
            // Empties the shared log so the entry recorded at the outcome covers only this
            // purchase.
            log.delete(0, log.length());
        } catch (Exception e) {
        }
        log.append("开始购买===>");
        boolean isSub = false;

        // A linear search with equals; a null or empty array, or no match, treats the product as a
        // normal purchase.
        if (subscriptionIds != null && subscriptionIds.length > 0) {
            for (int i = 0; i < subscriptionIds.length; i++) {
                if (subscriptionIds[i].equals(productID)) {
                    isSub = true;
                    break;
                }
            }
        }

        // Subscriptions also need iabHelper.d() to be true; otherwise a toast is shown and false
        // is returned.
        if (isSub && !iabHelper.d()) {
            showToastResource(R.string.com_velviria_pay_subscription_not_support);
            return false;
        }

        // Subscriptions go to iabHelper.b and other products to iabHelper.a, both with
        // purchaseFinishedListener and the json. Any exception thrown while starting shows a toast
        // and returns false.
        try {
            if (isSub) {
                log.append("购买订阅===>");
                iabHelper.b(activity, productID, requestCode, this.purchaseFinishedListener, json);
            } else {
                log.append("购买普通===>");
                iabHelper.a(activity, productID, requestCode, this.purchaseFinishedListener, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToastResource(R.string.com_velviria_pay_cannot_pay_error);
            return false;
        }

        // true only means the helper accepted the request without throwing.
        return true;
    }

    /** 通知初始化完成 */
    public void notifyInitFinished() {
        if (payListener != null) {
            // OnGmpayListener implementations get onGMInitFinish instead of onInitFinished, never
            // both.
            if (payListener instanceof OnGmpayListener) {
                OnGmpayListener gmPayLinstener = (OnGmpayListener) payListener;
                gmPayLinstener.onGMInitFinish();
            } else {
                payListener.onInitFinished();
            }
        }
    }

    public void handlePaySuccess(ChartUpdateConsumer purchase) {
        log.append("onGMPaySuccessed:" + this.extraInfo);
        PayUiHelper.recordPayLog(context, log.toString());

        // An OnGmpayListener gets the product id, purchase data, payload and order id; any other
        // listener gets only the product id.
        if (payListener != null) {
            if (payListener instanceof OnGmpayListener) {
                OnGmpayListener gmPayLinstener = (OnGmpayListener) payListener;
                String productId = purchase.getProductId();
                String payload = purchase.payload;
                String orderId = purchase.orderId;
                gmPayLinstener.onGMPaySuccessed(productId, purchase.purchaseData, payload, orderId);
            } else {
                payListener.onPaySuccessed(purchase.getProductId());
            }
        }
    }

    public void startSetup() {
        // Setup starts only while iabHelper exists and iabHelper.c is false, so calls made after
        // that are ignored.
        if (iabHelper != null && !iabHelper.c) {
            logError("Starting setup.");
            iabHelper.a(new SetupListener(this));
        }
    }

    @Override
    public void receivedBroadcast() {
        logError("Received broadcast notification. Querying inventory.");
        try {
            // If another asynchronous helper operation is running, the query is skipped and
            // logged, not retried.
            iabHelper.a(queryInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            logInfo("Error querying inventory. Another async operation in progress.");
        }
    }

    // 查询已拥有的商品和订阅完成后的回调
    IabHelper.QueryInventoryFinishedListener queryInventoryListener = new InventoryQueryListener(this);

    // 购买完成后的回调
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new PurchaseListener(this);

    // 消耗完成后的回调
    IabHelper.OnConsumeFinishedListener consumeListener = new ConsumeListener(this);

    // 批量消耗完成后的回调
    IabHelper.OnConsumeMultiFinishedListener consumeMultiListener = new ConsumeMultiListener(this);

    /**
     * Like the listener fields above it, this is created with the instance before the constructor
     * body runs; it collects one purchase's steps from pay until a handlePay method records them.
     */
    StringBuilder log = new StringBuilder();
}
