/*
 * Gson type token for List<TabResultData>; subclassing keeps the generic argument readable at
 * runtime, and owner is only stored.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.velviria.lib.jieyizhuanqu.bean.TabResultData;

import java.util.List;

class TabResultListTypeToken extends TypeToken<List<TabResultData>> {
    final ResultTabCallback owner;

    TabResultListTypeToken(ResultTabCallback owner) {
        this.owner = owner;
    }
}
