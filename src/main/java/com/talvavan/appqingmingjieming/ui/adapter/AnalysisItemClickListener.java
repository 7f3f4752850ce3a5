/*
 * Reacts to a tap on a name row by recording the click and logging an analytics event keyed by the
 * host screen. It then passes the row's NameBean, together with the adapter's enabled flag, to the
 * interaction listener's onAnalysis. Without an interaction listener, the tap is tracked but
 * nothing else happens.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.view.View;

import analytics.ClickTracker;
import com.talvavan.appqingmingjieming.ui.activity.NameArchivesActivity;
import com.talvavan.appqingmingjieming.ui.adapter.holder.NameListViewHolder;
import com.talvavan.lib.base.name.bean.NameBean;

import oms.mmc.tools.UmengUtils;

class AnalysisItemClickListener implements View.OnClickListener {
    final NamesListRcyAdapter adapter;
    final NameListViewHolder holder;
    /**
     * The bean is captured at construction, not looked up from the holder, so each binding must
     * create its own listener.
     */
    final NameBean bean;

    AnalysisItemClickListener(NamesListRcyAdapter adapter,
                          NameListViewHolder holder, NameBean bean) {
        this.adapter = adapter;
        this.holder =  holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (adapter.interactionListener != null) {
            // In NameArchivesActivity the key is "V100_jieming_tab". In every other host context
            // it is "V100_name_list", and the value stays the same.
            if (holder.itemView.getContext() instanceof NameArchivesActivity) {

                UmengUtils.trackEventWithValue(holder.itemView.getContext(),
                        "V100_jieming_tab",
                        "\u540d\u5b57\u89e3\u6790");
            } else {
                UmengUtils.trackEventWithValue(holder.itemView.getContext(),
                        "V100_name_list",
                        "\u540d\u5b57\u89e3\u6790");
            }
            // The flag is taken from the adapter at the moment of the tap. A later male or female
            // selection therefore changes what is sent.
            adapter.interactionListener. onAnalysis(bean, adapter. enabled);
        }
    }
}
