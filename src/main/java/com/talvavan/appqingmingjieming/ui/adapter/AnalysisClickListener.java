/*
 * Handles a tap on a name row's analysis control. It first records the click, then logs an
 * analytics event whose key depends on which screen hosts the row. Finally it hands the bound name
 * and the adapter's current enabled flag to the adapter's interaction listener. When no
 * interaction listener is set, only the click tracking runs.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.view.View;

import analytics.ClickTracker;
import com.talvavan.appqingmingjieming.ui.activity.NameArchivesActivity;
import com.talvavan.appqingmingjieming.ui.adapter.holder.NameListViewHolder;
import com.talvavan.lib.base.name.bean.NameBean;

import oms.mmc.tools.UmengUtils;

class AnalysisClickListener implements View.OnClickListener {
    final NamesListRcyAdapter adapter;
    final NameListViewHolder holder;
    /**
     * The name is fixed when the listener is built, so a holder rebound to another name needs a
     * new listener before a tap reports that name.
     */
    final NameBean bean;

    AnalysisClickListener(NamesListRcyAdapter adapter,
                          NameListViewHolder holder, NameBean bean) {
        this.adapter = adapter;
        this.holder =  holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (adapter.interactionListener != null) {
            // The event key follows the host screen: "V100_jieming_tab" inside
            // NameArchivesActivity and "V100_name_list" anywhere else. The event value is
            // identical in both branches.
            if (holder.itemView.getContext() instanceof NameArchivesActivity) {

                UmengUtils.trackEventWithValue(holder.itemView.getContext(),
                        "V100_jieming_tab",
                        "\u540d\u5b57\u89e3\u6790");
            } else {
                UmengUtils.trackEventWithValue(holder.itemView.getContext(),
                        "V100_name_list",
                        "\u540d\u5b57\u89e3\u6790");
            }
            // enabled is read at tap time, so it carries the latest gender choice: true after
            // MaleClickListener runs, false after FemaleClickListener runs.
            adapter.interactionListener. onAnalysis(bean, adapter. enabled);
        }
    }
}
