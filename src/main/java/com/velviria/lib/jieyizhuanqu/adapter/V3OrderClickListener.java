/*
 * Logs a tap on a V3 order row with its forecast name as the question parameter, then opens
 * JieYiDetailActivity on the order's result url.
 */
package com.velviria.lib.jieyizhuanqu.adapter;

import android.view.View;

import analytics.ClickTracker;
import com.velviria.lib.jieyizhuanqu.bean.V3OrderData;
import com.velviria.lib.jieyizhuanqu.ui.activity.JieYiDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class V3OrderClickListener implements View.OnClickListener {
    final V3OrderAdapter adapter;
    final V3OrderData order;

    V3OrderClickListener(V3OrderAdapter adapter, V3OrderData order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        HashMap<String, String> params = new HashMap<>();
        params.put("Question", order.getForecast_name());
        MobclickAgent.onEvent(adapter.context, "V308_Mine_order_content_Click", params);
        // Unlike OrderRecordClickListener there is no native result screen: the url is passed on
        // as it is, even when it is empty.
        JieYiDetailActivity.startDefault(adapter.context, order.getResult_url(), adapter.context.getPackageName(), false);
    }
}
