/*
 * Gson TypeToken subclass whose getType yields List<OrderRecordData>, used to parse one page of
 * orders.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import com.google.gson.reflect.TypeToken;
import com.velviria.lib.jieyizhuanqu.bean.OrderRecordData;

import java.util.List;

class OrderRecordTypeToken extends TypeToken<List<OrderRecordData>>
{
    final OrderListCallback callback;

    OrderRecordTypeToken(OrderListCallback callback)
    {
        this.callback = callback;
    }
}
