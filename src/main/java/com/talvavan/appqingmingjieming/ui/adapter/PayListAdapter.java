/*
 * Lists payment options as images in a RecyclerView. setData copies the option list and setArchive
 * stores the current archive, and each triggers a full rebind. For each row, onBindViewHolder
 * picks the locked or unlocked image URL from the archive's unlock flags and loads it through
 * ImageLoaderHolder with an ImageLoadCallback2, which sizes and shows it. It also installs a
 * PayOptionClickListener that hands the row's data to the listener.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.fragment.NameMainGuidePayFragment;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;

import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoaderHolder;

public class PayListAdapter extends RecyclerView.Adapter<PayListAdapter.PayImageViewHolder> {
    /**
     * Null until setData runs; getItemCount returns 0 until then, so binding never reads it early.
     */
    private List<ApiPayListBean.DataBean> dataList;
    private BaseArchiveBean archive;
    /**
     * Package-visible so PayOptionClickListener can reach it; when null, clicks are only tracked.
     */
    final NameMainGuidePayFragment.OnListFragmentInteractionListener listener;

    public class PayImageViewHolder extends RecyclerView.ViewHolder {
        final View itemView;
        ImageView image;
        /**
         * The option bound to this holder, replaced on every bind, so the click listener sends the
         * current row's data.
         */
        ApiPayListBean.DataBean data;

        private PayImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.image = (ImageView)itemView.findViewById(R.id.iv_image);
        }
    }

    public PayListAdapter(NameMainGuidePayFragment.OnListFragmentInteractionListener listener){
        this.listener = listener;
    }

    /**
     * A flag of 1 selects the unlock image; any other value, including 0, selects the lock image.
     */
    private String pickImage(int mark, ApiPayListBean.DataBean data) {
        return mark == 1 ? data.getUnlock_image() : data.getLock_image();
    }

    @Override
    public void onBindViewHolder(PayImageViewHolder holder, int position) {
        String url = null;
        holder.data = this.dataList.get(position);
        // The loader needs an Activity, so no image is requested when the item's context is not
        // one. The click listener is still set below.
        if (holder.itemView.getContext() instanceof Activity) {
            if (this.archive != null) {
                int mark = 0;
                // Each code reads the unlock flag named in its case, and some codes share a flag.
                // Codes not listed always show the unlock image.
                switch(holder.data.getCode()) {
                    case "xiaojiming":
                        mark = archive.getUnlock().getXiaojiming();
                        url = pickImage(mark, holder.data);
                        break;
                    case "tuijianjiming":
                    case "tianjiangjiming":
                        mark = archive.getUnlock().getTianjiangjiming();
                        url = pickImage(mark, holder.data);
                        break;
                    case "gaofenjiming":
                        mark = archive.getUnlock().getTuijianjiming();
                        url = pickImage(mark, holder.data);
                        break;
                    case "dajiming":
                    case "jingxuanjiming":
                        mark = archive.getUnlock().getDajiming();
                        url = pickImage(mark, holder.data);
                        break;
                    case "yibanming":
                        mark = archive.getUnlock().getYibanming();
                        url = pickImage(mark, holder.data);
                        break;
                    default:
                        url = holder.data.getUnlock_image();
                }
            }
            else {
                // Without an archive, every option shows its lock image.
                url = holder.data.getLock_image();
            }

            ImageLoaderHolder.getInstance().loadImage((Activity)holder.itemView.getContext(), url, new ImageLoadCallback2(this, holder));
        }

        holder.itemView.setOnClickListener(new PayOptionClickListener(this, holder));
    }

    public void setData(ApiPayListBean list) {
        // Builds a new list, so later changes to the bean's list do not change the rows shown.
        this.dataList = new ArrayList<>();
        this.dataList.addAll(list.getData());
        notifyDataSetChanged();
    }

    public void setArchive(BaseArchiveBean archive2) {
        this.archive = archive2;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.dataList == null ? 0 : this.dataList.size();
    }

    @Override
    public PayImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_fragment_item_display_pay_image, parent, false);
        return new PayImageViewHolder(inflate);
    }
}
