/*
 * Logs the result of a coupon-consumption upload: success logs the response body and failure logs
 * the error message. Finishing does nothing, so neither outcome changes any state here.
 */
package oms.mmc.pay;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;

import oms.mmc.util.DebugConfig;

/**
 * 优惠券消费上传回调
 */
class CouponConsumeCallback extends HttpResponseCallback<String> {
    final PayFragment owner;

    CouponConsumeCallback(PayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String r) {
        DebugConfig.log("消耗优惠券成功：" + r);
    }

    @Override
    public void onError(HttpError er) {
        DebugConfig.log("消耗优惠券失败：" + er.getMessage());
    }

    @Override
    public void onFinish() {}
}
