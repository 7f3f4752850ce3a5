/*
 * Handles the female option of an option row. It tracks the click, notifies the adapter's callback
 * listener and sets the adapter's shared enabled flag to false. It then recolours the labels so
 * female uses the accent colour and male uses the secondary text colour. All of this is skipped
 * when no callback listener is set.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.view.View;

import analytics.ClickTracker;
import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.adapter.holder.OptionViewHolder;

class FemaleClickListener implements View.OnClickListener {
    final NamesListRcyAdapter adapter;
    final OptionViewHolder holder;

    FemaleClickListener(NamesListRcyAdapter adapter, OptionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (adapter. callBackListener != null) {
            adapter.callBackListener. onClickFemale();
            // This false value is what the analysis listeners later pass to onAnalysis as the
            // enabled argument.
            adapter. enabled =  false;
            holder.maleView.setTextColor(
                    holder.maleView.getContext().getResources().getColor(R.color.nameTextColor2));
            holder.femaleView.setTextColor(
                    holder.femaleView.getContext().getResources().getColor(R.color.colorAccent));
        }
    }
}
