/*
 * Opens the result of one order record when its row is tapped, after logging the tap with the
 * question title as a parameter. Orders without a result url open ResultTabActivity with the order
 * and question ids as extras. All other orders open JieYiDetailActivity on that url.
 */
package com.velviria.lib.jieyizhuanqu.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import analytics.ClickTracker;
import com.velviria.lib.jieyizhuanqu.bean.OrderRecordData;
import com.velviria.lib.jieyizhuanqu.ui.activity.JieYiDetailActivity;
import com.velviria.lib.jieyizhuanqu.ui.activity.ResultTabActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class OrderRecordClickListener implements View.OnClickListener {
    final OrderRecordAdapter adapter;
    /**
     * Captured when the row is bound, so the tap refers to the order bound to the row at that
     * time.
     */
    final OrderRecordData order;

    OrderRecordClickListener(OrderRecordAdapter adapter, OrderRecordData order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        HashMap<String, String> params = new HashMap<>();
        params.put("Question", order.getAskTitle());
        MobclickAgent.onEvent(adapter.context, "V308_Mine_order_content_Click", params);
        // Without a result url the result is shown natively, otherwise as a web page
        if (TextUtils.isEmpty(order.getResultUrl())) {
            Intent intent = new Intent(adapter.context, ResultTabActivity.class);
            // The extra keys "orderId" and "questId" must match the keys the receiving activity
            // reads.
            intent.putExtra("orderId", order.getOrderId());
            intent.putExtra("questId", order.getAskId());
            adapter.context.startActivity(intent);
        } else {
            JieYiDetailActivity.startDefault(adapter.context, order.getResultUrl(), adapter.context.getPackageName(), false);
        }
    }
}
