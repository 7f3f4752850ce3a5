/*
 * Shows the saved naming orders in a swipeable list, loading them on a background OrderLoadTask
 * from OrderDataSource and drawing each row through the inner OrderAdapter. onCreate starts the
 * load, hands the recover button to an OrderPresenter and points the banner at its target; when
 * the presenter reports loadEnd, the whole list is loaded again. The orders field is shared by the
 * adapter, the item click handler and deleteOrder, so a list position indexes straight into it.
 * Deleting removes the order from the data source and from orders, behind a confirmation dialog
 * that can be switched off through shared preferences.
 */
package com.velviria.name.core.ui.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.velviria.name.core.R;
import oms.mmc.naming.modul.UserInfo;
import com.velviria.name.core.commom.config.ConfigManager;
import com.velviria.name.core.data.OrderDataSource;
import com.velviria.name.core.presenter.order.OrderPresenter;
import com.velviria.name.core.ui.dialog.EmptyDataDialog;
import com.velviria.name.core.ui.diy.OrderLoadTask;
import com.velviria.name.core.ui.diy.SwipeListView;
import com.velviria.name.core.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.DensityUtil;

/**
 * <pre>
 *     Description: 订单记录
 * </pre>
 */
public class QimingOrderActivity extends oms.mmc.app.base.BaseTitleActivity
        implements OrderPresenter.OrderCallback {
    /**
     * Looked up only inside showLoadingPlaceholder, so it is non-null once the first load has
     * begun; initListView depends on that when it removes the bar.
     */
    private LinearLayout contentLayout;
    private ProgressBar loadingBar;
    private SwipeListView swipeListView;

    OrderDataSource orderDataSource;
    OrderAdapter orderAdapter;
    /**
     * Replaced as a whole by each load result; the adapter and click handler read this field
     * rather than a copy, so they always see the newest list.
     */
    List<UserInfo> orders = new ArrayList<UserInfo>();

    /**
     * Set true when the presenter's task starts and false when it ends.
     */
    boolean loading = false;

    @Override
    protected void setupTitle(TextView titleTextView) {
        super.setupTitle(titleTextView);
        titleTextView.setText(getString(R.string.name_wode_order));
    }

    @Override
    protected void setupRightButton(Button rightBtn) {
        super.setupRightButton(rightBtn);
        rightBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_qiming_order);

        loadOrders();
        setupRecoverButton();
        loadBanner();
    }

    private void loadBanner() {
        String qimingjiluUrl;
        // The banner target is the remote config value for "qimingjilu_url" when it is non-empty,
        // otherwise the built-in fallback address below.
        if (!TextUtils.isEmpty(ConfigManager.getInstance().getValue(this, "qimingjilu_url"))) {
            qimingjiluUrl = ConfigManager.getInstance().getValue(this, "qimingjilu_url");
        } else {
            qimingjiluUrl = "https://forecast.example/forecastdashiqinsuanbundle/index.html";
        }
        ImageView jiluBanner = (ImageView) findViewById(R.id.iv_banner);
        // Copied into a final local so the anonymous listener can capture it.
        final String finalQimingjiluUrl = qimingjiluUrl;
        jiluBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.build(finalQimingjiluUrl).go(QimingOrderActivity.this);
            }
        });
    }

    OrderPresenter orderPresenter;

    private void setupRecoverButton() {
        // The presenter gets this activity as its OrderCallback, so the loadStart and loadEnd
        // methods below are called around the task it runs.
        orderPresenter = new OrderPresenter(getActivity(), this);
        Button btnReceover = (Button) findViewById(R.id.btn_recover_order);
        btnReceover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the presenter's task with argument 0; when it finishes, loadEnd reloads the
                // list.
                orderPresenter.loadTask(0);
            }
        });
    }

    /**
     * Kept in a field so onDestroy can cancel a load that is still pending.
     */
    OrderLoadTask<List<UserInfo>> loadTask;

    @SuppressLint("StaticFieldLeak")
    private void loadOrders() {
        showLoadingPlaceholder();

        loadTask = new OrderLoadTask<List<UserInfo>>(0) {
            @Override
            public List<UserInfo> doInBackground() {
                // The data source is created here and kept in a field; deleteOrder later uses this
                // same instance.
                orderDataSource = new OrderDataSource(getActivity());
                List<UserInfo> list = orderDataSource.queryOrders();
                return list;
            }

            @Override
            public void onResult(List<UserInfo> userInfos) {
                super.onResult(userInfos);

                // The result replaces orders before initListView builds a fresh adapter over it.
                orders = userInfos;
                initListView();
            }
        };
        loadTask.execute();
    }

    private void showLoadingPlaceholder() {
        // The null check means repeated loads, such as the one after loadEnd, add a single bar;
        // initListView sets the field back to null once the list is shown.
        if (loadingBar == null) {
            // Add an indeterminate progress bar to the content layout
            contentLayout = (LinearLayout) findViewById(R.id.lly_content);
            loadingBar = new ProgressBar(QimingOrderActivity.this);
            // Index 1 puts the bar in as the second child of the content layout.
            contentLayout.addView(loadingBar, 1);
        }
    }

    final void initListView() {
        swipeListView = (SwipeListView) findViewById(R.id.swlistview);
        // Each load builds a new adapter and passes it the width the swipe list reports, so every
        // row's right container gets that width.
        orderAdapter = new OrderAdapter(swipeListView.getRightViewWidth());
        swipeListView.setAdapter(orderAdapter);


        // Clearing the field lets the next showLoadingPlaceholder add a new bar.
        contentLayout.removeView(loadingBar);
        loadingBar = null;

        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes orders directly; null entries are ignored.
                UserInfo data = orders.get(position);
                if (data != null) {
                    Router.build("/common/QiMing").with("id", data.getID()).go(QimingOrderActivity.this);
                }
            }
        });
    }

    @Override
    public void loadEnd() {
        // A finished presenter task triggers a full reload from the data source.
        loading = false;
        loadOrders();
    }

    @Override
    public void loadStart() {
        loading = true;
    }

    /**
     * Reads the activity's orders field on every call, so the count and items follow whatever list
     * that field holds at the moment.
     */
    private class OrderAdapter extends BaseAdapter {
        /**
         * The default of 50 is always replaced by the constructor argument.
         */
        int rightViewWidth = 50;

        public OrderAdapter(int rightViewWidth) {
            this.rightViewWidth = rightViewWidth;
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void notifyDataSetChanged() {
            // Calls hideRightView on the list before the usual refresh, so any swiped-open row is
            // reset whenever the data changes.
            swipeListView.hideRightView();
            super.notifyDataSetChanged();
        }

        class OrderViewHolder {
            View leftContainer;
            View rightContainer;

            TextView nameText;
            TextView sampleInfoText;
            TextView scoreText;
            ImageView payStatusIcon;
        }

        /**
         * A single holder field, reassigned on every getView call; it only describes the row bound
         * in the current call.
         */
        OrderViewHolder viewHolder;

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final int pos = i;
            final UserInfo data = (UserInfo) getItem(pos);

            if (view == null) {
                viewHolder = new OrderViewHolder();
                // Inflated with a null parent, so the layout parameters of the item's root element
                // are not applied; the params set below take their place.
                view = getActivity().getLayoutInflater().inflate(R.layout.name_item_order, null);

                viewHolder.leftContainer =  view.findViewById(R.id.name_item_left);
                viewHolder.rightContainer = view.findViewById(R.id.name_item_right);
                viewHolder.nameText = (TextView) view.findViewById(R.id.naming_name);
                viewHolder.sampleInfoText = (TextView) view.findViewById(R.id.naming_sample_info);
                viewHolder.scoreText = (TextView) view.findViewById(R.id.naming_score);
                viewHolder.payStatusIcon = (ImageView) view.findViewById(R.id.image_pay_status);

                view.setTag(viewHolder);
            } else {
                viewHolder = (OrderViewHolder) view.getTag();
            }

            // Params are rebuilt on every bind, recycled row or not: the left container fills the
            // row with a 10dp top margin and a 5dp bottom margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = DensityUtil.dipToPx(getActivity(), 10);
            layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 5);
            viewHolder.leftContainer.setLayoutParams(layoutParams);

            // The right container is exactly rightViewWidth wide and centered.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(rightViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams1.gravity = Gravity.CENTER;
            viewHolder.rightContainer.setLayoutParams(layoutParams1);



            // The listener is set again on each bind so the captured pos matches the order now
            // shown in a recycled row.
            viewHolder.rightContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteOrder(pos);
                }
            });


            // Sample orders show the example label and hide both the delete container and the pay
            // icon; other orders show the pay icon when any of the three paid flags is set, and
            // always show the delete container.
            if (data.isSample()) {
                viewHolder.scoreText.setText(getString(R.string.name_shilie));
                viewHolder.scoreText.setBackgroundResource(R.drawable.name_bg_example);
                viewHolder.scoreText.setTextColor(getResources().getColor(R.color.oms_mmc_white));
                viewHolder.rightContainer.setVisibility(View.GONE);
                viewHolder.payStatusIcon.setVisibility(View.INVISIBLE);
            } else {
                if (data.isPayBorn() || data.isPayRecommend() || data.isPaySelectName()) {
                    viewHolder.payStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.payStatusIcon.setVisibility(View.INVISIBLE);
                }

                viewHolder.scoreText.setText(getString(R.string.name_qi_ming));
                viewHolder.scoreText.setBackgroundColor(getResources().getColor(R.color.oms_mmc_transparent));
                viewHolder.scoreText.setTextColor(getResources().getColor(R.color.name_item_parse));
                viewHolder.rightContainer.setVisibility(View.VISIBLE);
            }

            String textMale = getString(R.string.name_male);
            String textFemale = getString(R.string.name_female);

            // A sex of 0 selects the male label; any other value selects the female one.
            String sexText = data.sex == 0 ? textMale : textFemale;
            viewHolder.nameText.setText(data.name.englishName + "  " + sexText);

            viewHolder.sampleInfoText.setText(data.birthDay.getDateString(QimingOrderActivity.this.getActivity()));

            return view;
        }
    }

    /**
     * Removes the order at position in orders. When the "show_jieming_delete_tips" preference is
     * true, which is also its value when unset, removal waits for the dialog callback; otherwise
     * it happens at once.
     */
    public void deleteOrder(final int position) {
        final SharedPreferences sp = PreferenceUtil.getPreferences(getActivity());
        boolean shouldWarningDeleteOrder = sp.getBoolean("show_jieming_delete_tips", true);
        if (shouldWarningDeleteOrder) {
            EmptyDataDialog emptyDataDialog = new EmptyDataDialog(getActivity(), new EmptyDataDialog.OnEmptyActionDialogHandle() {
                @Override
                public void onClick(boolean remember) {
                    if (remember) {
                        // Ticking the remember option stores false, so later deletes skip the
                        // dialog.
                        sp.edit().putBoolean("show_jieming_delete_tips", false).apply();
                    }

                    // The ID has to be read from the list before the entry is removed, so the data
                    // source delete comes first.
                    orderDataSource.deleteOrder(orders.get(position).getID());
                    orders.remove(position);

                    // The overridden notifyDataSetChanged also closes any open swipe row.
                    orderAdapter.notifyDataSetChanged();
                }
            });
            emptyDataDialog.show();

        } else {
            orderDataSource.deleteOrder(orders.get(position).getID());
            orders.remove(position);

            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending load and releases the presenter when the screen goes away.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (orderPresenter != null)
            orderPresenter.release();
    }
}
