/*
 * Row template for an order record list, built on the framework's BaseItemTemplate. onLayoutView
 * inflates the row. onFindView caches the subject, order id and pay time views and hides three
 * other views. onBindData fills the cached views from the first entry of the wrapper's data list.
 * A selected row is raised to a 15dp elevation, and clearing the selection drops it back to zero.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import oms.mmc.android.fast.framwork.util.IViewFinder;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemTemplate;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.bean.BaZiV1V3OrderBean;

/**
 * 订单记录列表条目
 */
public class OrderRecordItem extends BaseItemTemplate<ItemDataWrapper> {

    private TextView subjectView;
    private TextView orderIdView;
    private TextView payTimeView;

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.bazi_jieyi_orderrecord_list_item, parent, false);
    }

    @Override
    public void onFindView(IViewFinder finder) {
        super.onFindView(finder);
        subjectView = (TextView) finder.get(R.id.question_title);
        orderIdView = (TextView) finder.get(R.id.question_orderid);
        payTimeView = (TextView) finder.get(R.id.question_ordertime);
        // These person and picture views in the layout are not used for order rows, so they are
        // hidden once, when the views are found.
        finder.get(R.id.question_person_one).setVisibility(View.GONE);
        finder.get(R.id.question_person_two).setVisibility(View.GONE);
        finder.get(R.id.goto_record_pic).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View v, int position) {
        super.onItemClick(v, position);
    }

    /**
     * Rounds to the nearest pixel. At density 2.0, 15dp gives 15*2+0.5=30.5, which the cast makes
     * 30; at density 1.5 it gives 22.5+0.5=23.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onItemViewBind(View convertView, int position) {
        super.onItemViewBind(convertView, position);
    }

    @Override
    public void onItemSelected() {
        // 阴影属性高一点
        ViewCompat.setElevation(getRoot(), dpToPx(getActivity(), 15));
    }

    @Override
    public void onItemCleared() {
        // 去掉阴影
        ViewCompat.setElevation(getRoot(), 0);
    }

    @Override
    protected void onBindData(ItemDataWrapper baseBean) {
        // A null wrapper or a null data list leaves the row as it was.
        if (baseBean == null || baseBean.getDatas() == null) {
            return;
        }
        // The data list must hold at least one element, and that element must be a
        // BaZiV1V3OrderBean.ListBean, or get(0) or the cast throws.
        BaZiV1V3OrderBean.ListBean dataBean = (BaZiV1V3OrderBean.ListBean) baseBean.getDatas().get(0);
        if (dataBean != null) {
            // Each field is set only when it is non-empty, so an empty value leaves the view's
            // existing text in place.
            if (!TextUtils.isEmpty(dataBean.getSubject()))
                subjectView.setText(dataBean.getSubject());

            if (!TextUtils.isEmpty(dataBean.getOrderId())) {
                // bazi_orderid is a format string that takes the order id as its one argument.
                String orderIdStr = String.format(getActivity().getString(R.string.bazi_orderid), dataBean.getOrderId());
                orderIdView.setText(orderIdStr);
            }

            if (!TextUtils.isEmpty(dataBean.getPayTime()))
                payTimeView.setText(dataBean.getPayTime());
        }
    }
}
