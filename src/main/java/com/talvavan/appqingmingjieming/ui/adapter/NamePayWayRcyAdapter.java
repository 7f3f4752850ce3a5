/*
 * Shows payment channels as image buttons, picking each picture from the channel's mark string. A
 * tap reaches a PayWayClickListener that holds this adapter and the bound position. The channel
 * list is stored as given, so it supplies both getItem and getItemCount.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.model.PayChannelModel;

import java.util.List;

public class NamePayWayRcyAdapter extends RecyclerView.Adapter<NamePayWayRcyAdapter.PayWayViewHolder> {
    private List<PayChannelModel> payChannels;
    /**
     * Receives the selected position; this adapter's OnPosSelectCallback type is also used by
     * NameBabyPayWayRcyAdapter.
     */
    OnPosSelectCallback callback;

    public NamePayWayRcyAdapter(List<PayChannelModel> items,
                                OnPosSelectCallback callback) {
        this.payChannels = items;
        this.callback = callback;
    }
    @Override
    public PayWayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent. getContext())
                .inflate(R.layout.name_fragment_item_display_pay_btn, parent, false);
        return new PayWayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayWayViewHolder holder, int position) {
        PayChannelModel model = getItem(position);
        // "wechat" is checked before "alipay". A mark matching neither keeps the image left from
        // the holder's previous binding.
        if (model. getMark(). contains("wechat")) {
            holder.imageView.setImageResource(R.mipmap.name_image_pay_btn_wechat);
        } else if (model. getMark(). contains("alipay")) {
            holder.imageView.setImageResource(R.mipmap.name_image_pay_btn_ali);
        }

        // The position is captured when the row is bound and is not re-read when the tap happens.
        holder.rootView.setOnClickListener(new PayWayClickListener(this, position));
    }

    /**
     * Positions outside 0 to size minus 1 make List.get throw.
     */
    public PayChannelModel getItem(int pos) {
        return payChannels.get(pos);
    }

    @Override
    public int getItemCount() {
        return payChannels.size();
    }


    public class PayWayViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        private ImageView imageView;

        public PayWayViewHolder(View view) {
            super(view);
            this.rootView = view;
            this. imageView = (ImageView) view.findViewById(R.id.iv_image);
        }
    }

    public interface OnPosSelectCallback {
        void onPosSelected(int pos);
    }
}
