/*
 * Handles the male option of an option row. It tracks the click, notifies the adapter's callback
 * listener and sets the adapter's shared enabled flag to true. It then highlights the male label
 * in the accent colour and gives the female label the secondary text colour. Without a callback
 * listener, only the click is tracked.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.view.View;

import analytics.ClickTracker;
import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.adapter.holder.OptionViewHolder;

class MaleClickListener implements View.OnClickListener {
    final NamesListRcyAdapter adapter;
    final OptionViewHolder holder;

    MaleClickListener(NamesListRcyAdapter adapter, OptionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (adapter. callBackListener != null) {
            adapter.callBackListener.onClickMale();
            // The analysis listeners read this flag and hand true to onAnalysis after this tap.
            adapter.enabled = true;
            holder. maleView.setTextColor(
                    holder.maleView.getContext().getResources().getColor(R.color.colorAccent));
            holder.femaleView.setTextColor(
                    holder.maleView.getContext().getResources().getColor(R.color.nameTextColor2));
        }
    }
}
