package com.velviria.lib.jieyizhuanqu.order;

import com.velviria.lib.jieyizhuanqu.Interface.impl.BaseOrderService;

/**
 * 解疑服务
 */
class DefaultOrderService extends BaseOrderService {
}
