/*
 * Finishes an order request that was shown behind a progress dialog. It dismisses the dialog,
 * shows the created or failed message through PayUiHelper, and forwards the result's content and
 * code to the optional order callback.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.app.ProgressDialog;

class OrderDialogCallBack implements OrderAsync.OnDataCallBack<OrderAsync.OrderResult> {
    final OrderAsync orderAsync;
    final ProgressDialog progressDialog;
    final Activity activity;
    final MMCPayController.OnOrderCallBack callBack;

    OrderDialogCallBack(OrderAsync orderAsync, ProgressDialog progressDialog, Activity activity, MMCPayController.OnOrderCallBack onOrderCallBack) {
        this.orderAsync = orderAsync;
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.callBack = onOrderCallBack;
    }

    public void onCallBack(OrderAsync.OrderResult result) {
        String des;
        this.progressDialog.dismiss();
        int code = result.getCode();
        // Content is passed on only for codes 1 and 2; any other code, including 0, sends null
        // content.
        if (code == 1 || code == 2) {
            des = result.getContent();
        } else {
            des = null;
        }
        // Only code 0 counts as failure; every other code shows the created message, even when its
        // content was nulled above.
        if (code == 0) {
            PayUiHelper.onOrderFailed(this.activity);
        } else {
            PayUiHelper.onOrderCreated(this.activity);
        }
        if (this.callBack != null) {
            this.callBack.callback(des, result.getCode());
        }
    }
}
