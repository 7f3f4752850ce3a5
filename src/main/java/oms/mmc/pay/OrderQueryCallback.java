/*
 * Handles an order-query request and acts on it once the request finishes. Success parses the JSON
 * into an OrderAsync result and error stores OrderAsync's error result. onFinish then closes the
 * progress dialog and, only if the stored result reports success, tells the owning PayFragment the
 * payment succeeded using its current pay params.
 */
package oms.mmc.pay;

import android.app.ProgressDialog;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;

/**
 * 订单查询回调
 */
class OrderQueryCallback extends HttpResponseCallback<String> {
    final PayFragment owner;
    final ProgressDialog progressDialog;
    private OrderAsync.OrderResult orderResult;

    OrderQueryCallback(PayFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String originJson) {
        orderResult = OrderAsync.parseResult(originJson);
    }

    @Override
    public void onError(HttpError error) {
        orderResult = OrderAsync.errorResult();
    }

    @Override
    public void onFinish() {
        owner.dialogManager.dismissProgressDialog(progressDialog);
        // Relies on onSuccess or onError having run first, because otherwise orderResult is still
        // null here.
        if (orderResult.isSuccess()) {
            PayIntentParams params = owner.payParams;
            owner.onPaySuccessed(params.productid, params.serverid, params.serviceContent);
        }
    }
}
