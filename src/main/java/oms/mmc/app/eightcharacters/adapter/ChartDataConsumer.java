/*
 * Records a row click, then hands the row's event name from its bean to the adapter's item
 * listener.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.view.View;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.entity.BaziPersonCenterBean;

/**
 * 个人中心一行的点击：把这一行的点击事件名交给页面
 */
class ChartDataConsumer implements View.OnClickListener {
    final PersonCenterRecyclerViewAdapter adapter;
    final BaziPersonCenterBean bean;

    ChartDataConsumer(PersonCenterRecyclerViewAdapter adapter, BaziPersonCenterBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // The adapter may have no listener set; the click is then only recorded.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.OnItemClick(bean.getOnclickEvent());
        }
    }
}
