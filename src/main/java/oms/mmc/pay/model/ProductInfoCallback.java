/*
 * Collects the HTTP result of a product-info request. Once the request finishes, it reports either
 * a parsed ProductItem or an error message to the listener.
 */
package oms.mmc.pay.model;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;

import oms.mmc.pay.OrderAsync;

/**
 * 商品信息请求回调类
 */
final class ProductInfoCallback extends HttpResponseCallback<String> {
    /**
     * Set by onError or onSuccess; onFinish reads it without a null check, so one of them must run
     * first.
     */
    private OrderAsync.OrderResult response;
    final ProductInfo.InfoInterface listener;

    ProductInfoCallback(ProductInfo.InfoInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onError(HttpError error) {
        response = OrderAsync.errorResult();
    }

    @Override
    public void onSuccess(String data) {
        response = OrderAsync.parseResult(data);
    }

    @Override
    public void onFinish() {
        if (listener == null) {
            return;
        }
        if (response.isSuccess()) {
            ProductInfo.ProductItem product = ProductInfo.ProductItem.fromJson(response.getData());
            if (product != null) {
                listener.onSuccess(product);
                return;
            }
        }

        // Reached on a failed or unsuccessful response, and also when the data does not parse into
        // a ProductItem, so the listener cannot tell these cases apart.
        listener.onError("网络错误，请重试");
    }
}
