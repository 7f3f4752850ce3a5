/*
 * Lists payment channels as GIF-capable image buttons, choosing each image from the channel's mark
 * string. A tap reaches BabyPayWayClickListener together with the row's position. The callback
 * uses NamePayWayRcyAdapter's OnPosSelectCallback type. The list passed in is kept as the same
 * reference, so its size gives the item count.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.model.PayChannelModel;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class NameBabyPayWayRcyAdapter extends RecyclerView.Adapter<NameBabyPayWayRcyAdapter.BabyPayWayViewHolder> {
    private List<PayChannelModel> payChannels;
    private Context context;
    /**
     * Typed from NamePayWayRcyAdapter, so one callback implementation can serve both payment
     * adapters.
     */
    NamePayWayRcyAdapter.OnPosSelectCallback callback;

    public NameBabyPayWayRcyAdapter(Context context, List<PayChannelModel> items,
                                       NamePayWayRcyAdapter.OnPosSelectCallback callback) {
        this.payChannels = items;
        this.callback = callback;
        this.context = context;
    }
    @Override
    public BabyPayWayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent. getContext())
                .inflate(R.layout.name_baby_display_pay_btn, parent, false);
        return new BabyPayWayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BabyPayWayViewHolder holder, int position) {
        PayChannelModel model = getItem(position);
        // "wechat" is tested first, so a mark containing both words gets the wechat image. A mark
        // with neither word leaves whatever image the recycled holder already had.
        if (model. getMark(). contains("wechat")) {
            holder.imageView.setImageResource(R.drawable.name_baby_weixin);
        } else if (model. getMark(). contains("alipay")) {
            holder.imageView.setImageResource(R.drawable.name_baby_alipay);
        }

        // A new listener is built on every bind, carrying the position fixed at that bind.
        holder.rootView.setOnClickListener(new BabyPayWayClickListener(this, position));
    }

    /**
     * List.get throws IndexOutOfBoundsException for positions outside 0 to size minus 1.
     */
    public PayChannelModel getItem(int pos) {
        return payChannels.get(pos);
    }

    @Override
    public int getItemCount() {
        return payChannels.size();
    }


    /**
     * Keeps the row root for the tap listener and the image view for the channel picture.
     */
    public class BabyPayWayViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        private GifImageView imageView;

        public BabyPayWayViewHolder(View view) {
            super(view);
            this.rootView = view;
            this. imageView = (GifImageView) view.findViewById(R.id.iv_image);
        }
    }

    public interface OnPosSelectCallback {
        void onPosSelected(int pos);
    }
}
