/*
 * Lists the paid "qiming" orders for this device and the logged-in user. initView wires the
 * toolbar, the adapter and the refresh and load-more listeners. initData shows the adapter's
 * loading state and calls loadOrders, which requests the current page and hands the result to
 * OrderListCallBack. The adapter's click callback opens the archives activity and closes this one.
 * Requests carry a per-instance tag so onDestroy can cancel them.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.activity.NameArchivesActivity;
import com.talvavan.appqingmingjieming.ui.adapter.NameOrdersRcyAdapter;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;
import com.talvavan.pay.net.PayApi;
import com.talvavan.service.name.pluginlogin.LoginService;
import com.luojilab.component.componentlib.router.Router;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import oms.mmc.util.DeviceIdProvider;

/**
 * 已支付的起名订单列表
 */
public class OrdersFragment extends BaseFragment implements NameOrdersRcyAdapter.OnClickCallback {

    /**
     * toString() gives each instance its own tag, so cancelling in onDestroy does not touch
     * requests from other instances.
     */
    private String TAG = toString();
    SmartRefreshLayout refreshLayout;
    private RecyclerView orderRecycler;
    NameOrdersRcyAdapter ordersAdapter;
    /**
     * Page number sent with the next request; starts at 1.
     */
    int page = 1;
    int pageCount = 1;
    private ImageView ivTopLeft;
    private TextView tvTopLeft;
    private TextView tvBarTitle;
    private ImageView ivTopRight;
    private TextView tvTopRight;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Adapter callback: opens NameArchivesActivity with true and finishes the hosting activity if
     * it is still attached.
     */
    @Override
    public void onClick() {
        NameArchivesActivity.start(getActivity(), true);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public static OrdersFragment newInstance() {
        OrdersFragment fragment = new OrdersFragment();
        return fragment;
    }

    /**
     * Returns null when the router or LoginService is unavailable; that null is passed on to the
     * order request unchanged.
     */
    private String getUserId() {
        String userId = null;
        Router instance = Router.getInstance();
        if (instance != null) {
            LoginService loginService = (LoginService) instance.getService(LoginService.class.getSimpleName());
            if (loginService != null) {
                userId = loginService.getUserId();
            }
        }
        return userId;
    }

    private void initToolbar() {
        TextView tvTitle = (TextView) findView(R.id.tv_bar_title);
        tvTitle.setText(R.string.name_my_orders_ai);
        View backView = findView(R.id.iv_top_left);
        backView.setOnClickListener(new BackClickListener(this));
    }

    final void loadOrders() {
        requestOrders(getActivity(), TAG, page, new OrderListCallBack(this));
    }

    /**
     * Filters on the single status "paid" for product "qiming", requesting 100 orders per page for
     * both the device id and the user id.
     */
    public void requestOrders(Context context, String tag, int currentPage, final OnDataCallBack<ResultModel<PayOrderModel>> callback) {
        String[] status = new String[1];
        status[0] = "paid";
        PayApi.loadOrders(context, tag, DeviceIdProvider.getDeviceId(context), getUserId(), "qiming", status,null, currentPage, 100, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_orders_ai;
    }

    @Override
    protected void initView() {
        initToolbar();
        ivTopLeft = (ImageView) findView(R.id.iv_top_left);
        tvTopLeft = (TextView) findView(R.id.tv_top_left);
        tvBarTitle = (TextView) findView(R.id.tv_bar_title);
        ivTopRight = (ImageView) findView(R.id.iv_top_right);
        tvTopRight = (TextView) findView(R.id.tv_top_right);

        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        orderRecycler = (RecyclerView) findView(R.id.list);
        orderRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ordersAdapter = new NameOrdersRcyAdapter(this);
        orderRecycler.setAdapter(ordersAdapter);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    @Override
    protected void initData() {
        if (ordersAdapter != null) {
            ordersAdapter.showLoading();
        }
        loadOrders();
    }

    @Override
    public void onDestroy() {
        // Cancels before super.onDestroy so no callback runs against a destroyed fragment.
        OkGo.getInstance().cancelTag(TAG);
        super.onDestroy();
    }
}
