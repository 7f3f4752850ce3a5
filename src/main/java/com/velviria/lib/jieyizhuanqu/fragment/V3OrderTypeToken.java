/*
 * Gson TypeToken subclass whose getType yields List<V3OrderData>, for parsing a list of those
 * records.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import com.google.gson.reflect.TypeToken;
import com.velviria.lib.jieyizhuanqu.bean.V3OrderData;

import java.util.List;

class V3OrderTypeToken extends TypeToken<List<V3OrderData>>
{
    final OrderListCallback2 callback;

    V3OrderTypeToken(OrderListCallback2 callback)
    {
        this.callback = callback;
    }
}
