/*
 * Turns an HTTP string response into an OrderResult and passes its content and code to an order
 * callback when the request finishes, with no dialog or UI step.
 */
package oms.mmc.pay;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;

class OrderResultHttpHandler extends HttpResponseCallback<String> {
    final OrderAsync orderAsync;
    final MMCPayController.OnOrderCallBack callBack;
    private OrderAsync.OrderResult result;

    OrderResultHttpHandler(OrderAsync orderAsync, MMCPayController.OnOrderCallBack onOrderCallBack) {
        this.orderAsync = orderAsync;
        this.callBack = onOrderCallBack;
    }

    public void onSuccess(String json) {
        this.result = OrderAsync.parseResult(json);
    }

    public void onError(HttpError error) {
        this.result = OrderAsync.errorResult();
    }

    /**
     * Unpacks the stored result into content and code, so a failed request delivers the values of
     * errorResult.
     */
    public void onFinish() {
        this.callBack.callback(this.result.getContent(), this.result.getCode());
    }
}
