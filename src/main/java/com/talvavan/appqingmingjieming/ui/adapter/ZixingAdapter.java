/*
 * Shows a list of ApiZixingBean.ZiXingBean.DataBean entries in a RecyclerView, one inflated
 * name_fragment_item_zixing row per entry. setItems swaps the backing list and triggers a full
 * redraw. onBindViewHolder copies the entry's text fields into the row's TextViews and picks the
 * wuxing badge background from a fixed drawable table by the entry's numeric id. The HTML in the
 * content field is rendered as styled text.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.ApiZixingBean;

import java.util.ArrayList;
import java.util.List;

public class ZixingAdapter extends RecyclerView.Adapter<ZixingAdapter.ZixingViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setItems is called; must never become null,
     * because getItemCount calls size() on it.
     */
    private List<ApiZixingBean.ZiXingBean.DataBean> items = new ArrayList<>();

    /**
     * Indexed directly by DataBean.getTvWuxingId(), so valid ids are 0 to 4: id 0 selects
     * name_bg_wuxing_mu and id 4 selects name_bg_wuxing_shui; any other id throws
     * ArrayIndexOutOfBoundsException during binding.
     */
    private int[] wuxingBackgrounds = new int[]{
            R.drawable.name_bg_wuxing_mu,
            R.drawable.name_bg_wuxing_huo,
            R.drawable.name_bg_wuxing_tu,
            R.drawable.name_bg_wuxing_jin,
            R.drawable.name_bg_wuxing_shui
    };

    /**
     * Keeps a reference to the given list rather than a copy, and notifyDataSetChanged rebinds
     * every visible row.
     */
    public void setItems(List<ApiZixingBean.ZiXingBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ZixingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_fragment_item_zixing, parent, false);
        return new ZixingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ZixingViewHolder holder, int position) {
        // The bound entry is stored on the holder so the row keeps a reference to the data it
        // currently shows.
        holder.item = items.get(position);
        holder.titleView.setText(holder.item.getTvTitle());
        holder.pinyinView.setText(holder.item.getTvpinyin());
        holder.wuxingView.setText(holder.item.getTvWuxing());
        holder.wuxingView.setBackgroundResource(wuxingBackgrounds[holder.item.getTvWuxingId()]);
        holder.descView.setText(holder.item.getTvjieShao());
        // Html.fromHtml parses the content string's markup into a Spanned, so tags in the data
        // show as formatting rather than as literal text.
        holder.contentView.setText(Html.fromHtml(holder.item.getTvContent()));
    }

    /**
     * Looks up the five row TextViews once when the holder is created, so binding does no
     * findViewById calls.
     */
    public class ZixingViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView pinyinView;
        private final TextView wuxingView;
        private final TextView descView;
        private final TextView contentView;
        private ApiZixingBean.ZiXingBean.DataBean item;

        public ZixingViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            pinyinView = itemView.findViewById(R.id.tv_pinyin);
            wuxingView = itemView.findViewById(R.id.tv_wuxing);
            descView = itemView.findViewById(R.id.tv_jieshao);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
