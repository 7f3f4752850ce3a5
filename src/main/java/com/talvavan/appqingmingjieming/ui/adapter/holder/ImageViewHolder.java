/*
 * Holds one image row: it looks up iv_image once and keeps a public data field for the
 * ApiPayListBean.DataBean bound to the row, which the adapter fills during binding.
 */
package com.talvavan.appqingmingjieming.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.ApiPayListBean;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final ImageView imageView;
    public ApiPayListBean.DataBean data;

    public ImageViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        imageView = itemView.findViewById(R.id.iv_image);
    }
}
