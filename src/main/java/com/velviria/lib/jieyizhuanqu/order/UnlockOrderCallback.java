/*
 * Callback for the unlock request sent by OrderService; it only logs through DebugConfig, writing
 * the response body on success and a failure line after the parent's error handling.
 */
package com.velviria.lib.jieyizhuanqu.order;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.lib.jieyizhuanqu.config.JieYiConstants;

import oms.mmc.util.DebugConfig;

class UnlockOrderCallback extends StringCallback {

    final OrderService service;

    UnlockOrderCallback(OrderService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Response<String> response) {
        DebugConfig.log(JieYiConstants.format("V3解疑解锁成功！！---------".concat(response.body())));
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        DebugConfig.log(JieYiConstants.format("V3解疑解锁失败！！！"));
    }
}
