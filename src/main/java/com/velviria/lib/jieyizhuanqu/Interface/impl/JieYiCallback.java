/*
 * On success, logs the response body through DebugConfig. Subclasses that override onSuccess keep
 * the log only by calling super first.
 */
package com.velviria.lib.jieyizhuanqu.Interface.impl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import oms.mmc.util.DebugConfig;

/**
 * 解疑请求的文本回调：成功时记下返回内容，子类先调super再自行解析。
 */
public class JieYiCallback extends StringCallback {

    @Override
    public void onSuccess(Response<String> response) {
        DebugConfig.log("解疑请求返回：" + response.body());
    }
}
