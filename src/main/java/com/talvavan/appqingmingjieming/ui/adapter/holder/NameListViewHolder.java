/*
 * Row holder for a name list entry. It looks up the count label, the NamesViewHorizontal content
 * view, the type label and the analysis button once at construction. It exposes them as public
 * fields, with a mutable nameBean slot for the entry shown in the row.
 */
package com.talvavan.appqingmingjieming.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.widget.NamesViewHorizontal;

public class NameListViewHolder extends RecyclerView.ViewHolder {

    public final View itemView;
    public final TextView countView;
    public final NamesViewHorizontal contentView;
    public final TextView typeView;
    public final Button analysisButton;
    /**
     * Not set by the constructor; stays null until the adapter binding this row assigns it.
     */
    public NameBean nameBean;

    public NameListViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        countView = itemView.findViewById(R.id.tv_count);
        contentView = itemView.findViewById(R.id.content);
        typeView = itemView.findViewById(R.id.tv_type);
        analysisButton = itemView.findViewById(R.id.btn_analysis);
    }
}
