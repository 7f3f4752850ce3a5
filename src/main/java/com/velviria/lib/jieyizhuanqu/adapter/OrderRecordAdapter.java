/*
 * Lists a user's order records in a RecyclerView with an optional footer row that shows the paging
 * state, and starts deleting an order through OrderManager. While noMoreData is false one extra
 * footer row is appended, and setState chooses the footer's text. Tapping a row hands that row's
 * order to OrderRecordClickListener. onClick handles the delete and cancel buttons, and a delete
 * sends the request with selectedOrder's id. DeleteOrderCallback later removes that order from the
 * shared list and hides the loading view shown before the request.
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

import analytics.ClickTracker;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.OrderRecordData;
import com.velviria.lib.jieyizhuanqu.dialog.ConfirmDialog;
import com.velviria.lib.jieyizhuanqu.order.OrderManager;
import com.velviria.lib.jieyizhuanqu.mvp.view.LoadingController;
import com.velviria.lib.jieyizhuanqu.config.JieYiConstants.ApiConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OrderRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * 正常加载状态
     */
    private final static int NORMAL = 0;
    /**
     * 加载中状态
     */

    private final static int LOADING = 1;
    /**
     * 无更多数据的状态
     */
    private final static int NO_MORE_DATA = 2;

    /**
     * Shared with the caller and with DeleteOrderCallback, which removes entries from it;
     * addOrders appends to this same list.
     */
    List<OrderRecordData> orders;
    Context context;

    private ConfirmDialog deleteDialog;

    /**
     * Shown in deleteOrder and hidden by DeleteOrderCallback.onFinish, so each delete request is
     * bracketed by one show and one hide.
     */
    LoadingController loadingController;
    /**
     * The order a delete acts on: onClick sends its id, and DeleteOrderCallback removes it from
     * orders on a 200 reply.
     */
    OrderRecordData selectedOrder;
    /**
     * Chooses the footer text in onBindViewHolder; any value other than the three constants leaves
     * the footer text as it was.
     */
    private int state = NORMAL;

    /**
     * When true, getItemCount leaves out the footer row, so the last row is an order row.
     */
    public boolean noMoreData = false;
    private OrderManager orderService;

    public OrderRecordAdapter(List<OrderRecordData> orders, Context context, OrderManager orderService, LoadingController loadingController) {
        this.orders = orders;
        this.context = context;
        this.loadingController = loadingController;
        this.noMoreData = false;
        this.orderService = orderService;
        setState(NORMAL);
    }

    /**
     * Redraws the whole list so the footer picks up the new text; this also makes rows appended by
     * addOrders appear, since addOrders does not notify.
     */
    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public void deleteOrder(String orderId) {
        loadingController.showLoading();
        // The id is appended to the configured base url with no separator or encoding.
        String url = ApiConfig.deleteOrderUrl + orderId;
        // The request is asynchronous; the list only changes when DeleteOrderCallback sees a 200
        // code.
        orderService.requestDeleteOrder(url, new DeleteOrderCallback(this));
    }

    public void addOrders(List<OrderRecordData> newOrders) {
        // Appends without notifying the RecyclerView; call setState or another notify method
        // afterwards so the new rows are shown.
        this.orders.addAll(newOrders);
    }


    @Override
    public int getItemCount() {
        // Example: 3 orders give a count of 4 with the footer at position 3, or a count of 3 once
        // noMoreData is set.
        if (noMoreData) {
            return orders.size();
        }
        return orders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the footer unless there is no more data
        if (position + 1 == getItemCount()) {
            // With noMoreData the count has no footer row, so the last position is an order and
            // gets type 0.
            if (noMoreData) {
                return 0;
            }
            // Type 1 makes onCreateViewHolder build a FooterViewHolder; type 0 builds an
            // ItemViewHolder.
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every view is given a value or visibility on both branches below because holders are
        // reused for other rows, and a leftover value would otherwise stay on screen.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final OrderRecordData order = orders.get(position);

            if (!TextUtils.isEmpty(order.getAskTitle())) {
                itemHolder.questionTitle.setVisibility(View.VISIBLE);
                itemHolder.questionTitle.setText(order.getAskTitle());
            } else {
                itemHolder.questionTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(order.getCreateTime())) {
                itemHolder.orderTimeText.setText(order.getCreateTime());
            } else {
                itemHolder.orderTimeText.setText("");
            }
            if (!TextUtils.isEmpty(order.getOrderId())) {
                // jieyi_orderid is a format string that takes the order id as its one argument.
                itemHolder.orderIdText.setText(String.format(context.getString(R.string.jieyi_orderid), order.getOrderId()));
            } else {
                itemHolder.orderIdText.setText("");
            }

            List<OrderRecordData.InfoBean> infos = order.getInfo();
            // Shows at most two people: one entry fills only the first line, two or more fill both
            // lines and skip the rest, and a null or empty list hides both.
            if (infos != null && infos.size() >= 1) {

                if (infos.size() > 1) {
                    itemHolder.personOneText.setVisibility(View.VISIBLE);
                    itemHolder.personTwoText.setVisibility(View.VISIBLE);
                    // jieyi_person_show takes name, gender and birthday in that order; gender is
                    // shown as the bean returns it.
                    itemHolder.personOneText.setText(String.format(context.getString(R.string.jieyi_person_show),
                            infos.get(0).getName(), infos.get(0).getGender(), infos.get(0).getBirthday()));
                    itemHolder.personTwoText.setText(String.format(context.getString(R.string.jieyi_person_show),
                            infos.get(1).getName(), infos.get(1).getGender(), infos.get(1).getBirthday()));
                } else {
                    itemHolder.personOneText.setVisibility(View.VISIBLE);
                    itemHolder.personOneText.setText(String.format(context.getString(R.string.jieyi_person_show),
                            infos.get(0).getName(), infos.get(0).getGender(), infos.get(0).getBirthday()));
                    itemHolder.personTwoText.setVisibility(View.GONE);
                }
            } else {
                itemHolder.personOneText.setVisibility(View.GONE);
                itemHolder.personTwoText.setVisibility(View.GONE);
            }


            // A new listener is made on each bind so a tap opens the order bound now, not the one
            // the reused view showed before.
            itemHolder.itemLayout.setOnClickListener(new OrderRecordClickListener(this, order));


        } else if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The footer image is cleared in every known state, so only the text differs.
            switch (state) {
                case LOADING:
                    footerHolder.footerImage.setImageBitmap(null);
                    footerHolder.footerText.setText(context.getString(R.string.bazi_jieyi_list_loading));
                    break;
                case NORMAL:
                    footerHolder.footerImage.setImageBitmap(null);
                    footerHolder.footerText.setText(context.getString(R.string.bazi_jieyi_list_load_more));
                    break;
                case NO_MORE_DATA:
                    footerHolder.footerImage.setImageBitmap(null);
                    footerHolder.footerText.setText(context.getString(R.string.bazi_jieyi_list_no_data));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);

        // Delete closes the dialog, logs the analytics event and sends the request for
        // selectedOrder; Cancel only closes the dialog; other ids do nothing beyond tracking.
        if (v.getId() == R.id.btn_Delete) {
            deleteDialog.dismiss();
            MobclickAgent.onEvent(context, "V308_Mine_order_content_delete");
            deleteOrder(selectedOrder.getOrderId());
        } else if (v.getId() == R.id.btn_Cancel) {
            deleteDialog.dismiss();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 0 or 1, so one of these two branches is taken for each row.
        if (viewType == 0) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.jieyi_orderrecord_list_item, parent, false));
        } else if (viewType == 1) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.jieyi_order_record_item_footview, parent, false));
        }
        return null;
    }

    /**
     * Holds the views of one order row, looked up once when the row is inflated.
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
     * Holds the footer's image and text, which onBindViewHolder sets from state.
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
