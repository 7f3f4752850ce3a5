package com.velviria.lib.jieyizhuanqu.Interface.callback;

import com.lzy.okgo.callback.StringCallback;

/**
 * 解疑请求的文本回调（返回内容由子类自行解析）。
 */
public abstract class RequestCallback extends StringCallback {
}
