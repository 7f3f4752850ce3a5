/*
 * Lists V3 orders in a RecyclerView with a paging footer. It uses the same row layout, footer rule
 * and footer texts as OrderRecordAdapter, but has no delete support. Fields are read through the
 * V3 bean's getters, and gender codes go through formatGender before display. noMoreData decides
 * whether one extra footer row is appended, setState picks the footer text and redraws, and each
 * bound row gets a V3OrderClickListener for its order.
 */
package com.velviria.lib.jieyizhuanqu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.V3OrderData;

import java.util.List;

public class V3OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 正常加载状态
     */
    private final static int NORMAL = 0;
    /**
     * 加载中状态
     */

    private final static int LOADING = 1;

    /**
     * Shared with the caller; addOrders appends to this same list instead of replacing it.
     */
    private List<V3OrderData> orders;

    Context context;

    /**
     * Selects the footer text: NORMAL, LOADING or the value 2 for the no-data text; other values
     * leave the text unchanged.
     */
    private int state = NORMAL;

    /**
     * When true, getItemCount omits the footer, so every row is an order.
     */
    public boolean noMoreData = false;

    public V3OrderAdapter(List<V3OrderData> orders, Context context) {
        this.orders = orders;
        this.context = context;
        this.noMoreData = false;
        setState(NORMAL);
    }

    /**
     * Maps "0" to the first label and any other value, including null or an empty string, to the
     * second; equals is called on the literal, so a null gender does not throw.
     */
    private String formatGender(String gender) {
        return "0".equals(gender) ? "女" : "男";
    }

    /**
     * Redraws everything, which also shows rows appended by addOrders, since that method does not
     * notify.
     */
    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }


    public void addOrders(List<V3OrderData> newOrders) {
        // Follow with setState or a notify call, or the RecyclerView keeps showing the old rows.
        this.orders.addAll(newOrders);
    }

    @Override
    public int getItemCount() {
        // Example: 5 orders give 6 rows with the footer at position 5; with noMoreData set they
        // give 5.
        if (noMoreData) {
            return orders.size();
        }
        return orders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the footer unless there is no more data
        if (position + 1 == getItemCount()) {
            // Without a footer the last position is an order, so it gets type 0 like the rest.
            if (noMoreData) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each view gets an explicit value or visibility on both branches because holders are
        // reused for other rows.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final V3OrderData order = orders.get(position);

            if (!TextUtils.isEmpty(order.getForecast_name())) {
                itemHolder.questionTitle.setVisibility(View.VISIBLE);
                itemHolder.questionTitle.setText(order.getForecast_name());
            } else {
                itemHolder.questionTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(order.getCreate_time())) {
                itemHolder.orderTimeText.setText(order.getCreate_time());
            } else {
                itemHolder.orderTimeText.setText("");
            }
            if (!TextUtils.isEmpty(order.getOrder_id())) {
                itemHolder.orderIdText.setText(String.format(context.getString(R.string.jieyi_orderid), order.getOrder_id()));
            } else {
                itemHolder.orderIdText.setText("");
            }

            List<V3OrderData.InfoBean> infos = order.getInfo();
            // Shows up to two people: one entry fills only the first line, two or more fill both
            // and skip the rest, and null or empty hides both.
            if (infos != null && infos.size() >= 1) {
                V3OrderData.InfoBean infoBeanOne = infos.get(0);
                if (infos.size() > 1) {

                    V3OrderData.InfoBean infoBeanTwo = infos.get(1);
                    itemHolder.personOneText.setVisibility(View.VISIBLE);
                    itemHolder.personTwoText.setVisibility(View.VISIBLE);
                    // jieyi_person_show takes the user name, the gender label and the birthday in
                    // that order.
                    itemHolder.personOneText.setText(String.format(context.getString(R.string.jieyi_person_show),
                            infoBeanOne.getUsername(), formatGender(infoBeanOne.getGender()), infoBeanOne.getBirthday()));
                    itemHolder.personTwoText.setText(String.format(context.getString(R.string.jieyi_person_show),
                            infoBeanTwo.getUsername(), formatGender(infoBeanTwo.getGender()), infoBeanTwo.getBirthday()));
                } else {
                    itemHolder.personOneText.setVisibility(View.VISIBLE);
                    itemHolder.personOneText.setText(String.format(context.getString(R.string.jieyi_person_show),
                            infoBeanOne.getUsername(), formatGender(infoBeanOne.getGender()), infoBeanOne.getBirthday()));
                    itemHolder.personTwoText.setVisibility(View.GONE);
                }
            } else {
                itemHolder.personOneText.setVisibility(View.GONE);
                itemHolder.personTwoText.setVisibility(View.GONE);
            }

            // A fresh listener per bind ties the tap to the order bound now, not to the reused
            // view's previous order.
            itemHolder.itemLayout.setOnClickListener(new V3OrderClickListener(this, order));


        } else if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The image is cleared for each known state; only the text differs.
            switch (state) {
                case LOADING:
                    footerHolder.footerImage.setImageBitmap(null);
                    footerHolder.footerText.setText(context.getString(R.string.bazi_jieyi_list_loading));
                    break;
                case NORMAL:
                    footerHolder.footerImage.setImageBitmap(null);
                    footerHolder.footerText.setText(context.getString(R.string.bazi_jieyi_list_load_more));
                    break;
                case 2:
                    footerHolder.footerImage.setImageBitmap(null);
                    footerHolder.footerText.setText(context.getString(R.string.bazi_jieyi_list_no_data));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 0 or 1, so one of these branches is taken for each row.
        if (viewType == 0) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.jieyi_orderrecord_list_item, parent, false));
        } else if (viewType == 1) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.jieyi_order_record_item_footview, parent, false));
        }
        return null;
    }

    /**
     * Views of one order row, found once at inflation and reused across binds.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView questionTitle;
        TextView personOneText, personTwoText;
        TextView orderTimeText, orderIdText;
        View itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            questionTitle = (TextView) itemView.findViewById(R.id.question_title);
            personOneText = (TextView) itemView.findViewById(R.id.question_person_one);
            personTwoText = (TextView) itemView.findViewById(R.id.question_person_two);
            orderTimeText = (TextView) itemView.findViewById(R.id.question_ordertime);
            orderIdText = (TextView) itemView.findViewById(R.id.question_orderid);
            itemLayout = itemView.findViewById(R.id.bazi_jieyi_record_list_item);
        }
    }

    /**
     * Footer views whose image and text are set from state.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        ImageView footerImage;
        TextView footerText;

        public FooterViewHolder(View itemView) {
            super(itemView);

            footerImage = (ImageView) itemView.findViewById(R.id.ranking_item_footview_iv);
            footerText = (TextView) itemView.findViewById(R.id.ranking_item_footview_tv);
        }
    }
}
