/*
 * Row holder for an option row. It looks up a title, left and right labels, and male and female
 * labels once at construction, so the adapter can set text and click handlers without repeated
 * findViewById calls.
 */
package com.talvavan.appqingmingjieming.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;

public class OptionViewHolder extends RecyclerView.ViewHolder {

    public final View itemView;
    public final TextView titleView;
    public final TextView leftView;
    public final TextView rightView;
    public final TextView maleView;
    public final TextView femaleView;

    public OptionViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        titleView = itemView.findViewById(R.id.tv_title);
        leftView = itemView.findViewById(R.id.tv_left);
        rightView = itemView.findViewById(R.id.tv_right);
        maleView = itemView.findViewById(R.id.tv_male);
        femaleView = itemView.findViewById(R.id.tv_female);
    }
}
