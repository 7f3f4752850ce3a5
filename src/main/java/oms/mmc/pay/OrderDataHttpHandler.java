/*
 * Turns an HTTP string response into an OrderAsync.OrderResult. Success parses the JSON body and
 * an error stores the error result. The finish step then hands whichever result was stored to the
 * data callback.
 */
package oms.mmc.pay;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;

class OrderDataHttpHandler extends HttpResponseCallback<String> {
    final OrderAsync orderAsync;
    final OrderAsync.OnDataCallBack callBack;
    private OrderAsync.OrderResult result;

    OrderDataHttpHandler(OrderAsync orderAsync, OrderAsync.OnDataCallBack onDataCallBack) {
        this.orderAsync = orderAsync;
        this.callBack = onDataCallBack;
    }

    @Override
    public void onSuccess(String json) {
        this.result = OrderAsync.parseResult(json);
    }

    public void onError(HttpError error) {
        this.result = OrderAsync.errorResult();
    }

    /**
     * Delivers the result stored by onSuccess or onError, so those must run before this.
     */
    public void onFinish() {
        this.callBack.onCallBack(this.result);
    }


}
