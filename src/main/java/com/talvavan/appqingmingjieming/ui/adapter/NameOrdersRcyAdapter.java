/*
 * Shows payment orders as rows of order id, subject and creation time, each prefixed with a
 * localized label. Each row tap is passed to an OrdersClickListener built with this adapter, and
 * the adapter holds a single no-argument OnClickCallback. The empty, loading and error view types
 * get holders from the shared create methods, and every other type gets an order row.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.model.PayOrderModel;

import java.util.ArrayList;

public class NameOrdersRcyAdapter extends BaseListAdapter<PayOrderModel, RecyclerView.ViewHolder> {
    /**
     * Set once at construction; row listeners reach it through this adapter.
     */
    OnClickCallback clickCallback;

    public interface OnClickCallback {
        void onClick();
    }

    public NameOrdersRcyAdapter(OnClickCallback callback) {
        // The item list starts empty until orders are supplied.
        items = new ArrayList<>();
        this.clickCallback = callback;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The order bound most recently to this holder, replaced on each bind.
         */
        PayOrderModel order;
        private TextView orderIdView;
        private TextView timeView;
        private TextView titleView;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            orderIdView = (TextView) view.findViewById(R.id.tv_order_id);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            titleView = (TextView) view.findViewById(R.id.tv_title);
        }

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only OrderViewHolder rows are filled. Empty, loading and error holders are left as
        // created.
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder viewHolder = (OrderViewHolder) holder;
            viewHolder. order = getItems(). get(position);
            // The label string is followed directly by the value, with no separator added in this
            // code.
            viewHolder.orderIdView.setText(viewHolder. itemView.getContext().getString(
                    R.string.name_index_order_number) + viewHolder.order.getOrderId());
            viewHolder.titleView.setText(viewHolder. itemView.getContext().getString(
                    R.string.name_index_order_subject) + viewHolder.order.getSubject());
            viewHolder.timeView.setText(viewHolder. itemView.getContext().getString(
                    R.string.name_index_order_time) + viewHolder.order.getCreatedAt());
            // A fresh listener is built for each bind and receives the adapter, not the position
            // or the order.
            viewHolder.itemView.setOnClickListener(new OrdersClickListener(this));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These three view types get the base adapter's empty, loading and error holders. Every
        // other type inflates an order row.
        if (viewType == -10086) {
            return createEmptyViewHolder(parent);
        } else if (viewType == -1024) {
            return createLoadingViewHolder(parent);
        } else if (viewType == -8) {
            return createErrorViewHolder(parent);
        }
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
        View view = LayoutInflater.from(parent. getContext())
                .inflate(R.layout.name_fragment_item_order, parent, false);
        return new OrderViewHolder(view);
    }
}
