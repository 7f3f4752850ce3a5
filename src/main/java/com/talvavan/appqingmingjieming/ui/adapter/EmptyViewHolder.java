/*
 * Holds the empty placeholder row built by BaseListAdapter.createEmptyViewHolder, along with a
 * reference to the adapter that created it.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EmptyViewHolder extends RecyclerView.ViewHolder {

    final BaseListAdapter adapter;

    EmptyViewHolder(BaseListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
