/*
 * Shows a paged list of order records in a RecyclerView, loading pages through the shared
 * OrderManager and passing each response to OrderListCallback2. Its adapter, views, page counters
 * and loading and error views are package-private, so the callback, RetryClickListener2 and
 * V3ScrollListener can read and change them. initViews, run from onBindView, must come before
 * onInitData starts the first request, because the callback works on container, recyclerView and
 * adapter. Only page 1 shows the loading overlay.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.adapter.V3OrderAdapter;
import com.velviria.lib.jieyizhuanqu.util.ViewUtils;
import com.velviria.lib.jieyizhuanqu.bean.V3OrderData;
import com.velviria.lib.jieyizhuanqu.order.OrderManager;

import java.util.ArrayList;
import java.util.List;

public class OrderRecordFragment2 extends BaseJieYiFragment {
    V3OrderAdapter adapter;
    RecyclerView recyclerView;
    ViewGroup container;
    private OrderManager cache;
    List<V3OrderData> orders = new ArrayList<>();
    private int defaultPosition = -1;
    private int pageSize = 10;
    /**
     * The page to request. It starts at 1, and RetryClickListener2 requests this value again.
     */
    int page = 1;
    /**
     * Total page count from the last successful response; 0 until then.
     */
    int totalPages;
    /**
     * Kept so RetryClickListener2 can remove exactly this view; loadingView is likewise kept so it
     * can be removed.
     */
    View errorView;
    View loadingView;

    private void initViews(View view) {
        container = view.findViewById(R.id.list_background);
        recyclerView = view.findViewById(R.id.bazi_jieyi_order_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //设置纵向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new V3OrderAdapter(orders, getContext());

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new V3ScrollListener(this, linearLayoutManager));
        // The list stays GONE until page 1 returns at least one order in OrderListCallback2.
        recyclerView.setVisibility(View.GONE);

    }

    public static OrderRecordFragment2 newInstance(boolean isLazy) {
        Bundle b = new Bundle();
        b.putBoolean("markHomeLazy", isLazy);
        OrderRecordFragment2 fragment = new OrderRecordFragment2();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Each request gets its own callback carrying the page number, so a response is handled as the
     * page it asked for.
     */
    final void requestOrders(int page) {
        if (page == 1) {
            showLoading();
        }
        //请求后台读取解忧专区信息的请求
        cache.requestV3OrderList(page, new OrderListCallback2(this, page));
    }

    /**
     * Adds a retry view over the container and keeps it in errorView. RetryClickListener2 removes
     * it and repeats the request for the current page.
     */
    final void showErrorView() {
        errorView = ViewUtils.addRetryView(
                getActivity(),
                container,
                0,
                new RetryClickListener2(this));
    }

    @Override
    public void onBindView(View view) {
        initViews(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cache = OrderManager.getInstance();
        Bundle b = getArguments();
        if (b != null) {
            // A true markHomeLazy argument, stored by newInstance, marks the fragment visible at
            // once. Missing arguments count as false.
            boolean isLazyUI = b.getBoolean("markHomeLazy", false);
            if (isLazyUI) {
                setUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The OrderManager singleton outlives this fragment, so it is reconfigured with these two
        // keys when the fragment is destroyed.
        cache.configure("markResult", "markDelete");
    }

    @Override
    public void onInitData() {
        requestOrders(page);
    }

    @Override
    public View onLazyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jieyi_fragment_order_record, container, false);
    }

    public void showLoading() {
        FragmentActivity activity = getActivity();
        // The decor view is marked not clickable while the loading view is present; hideLoading
        // sets it back to clickable.
        activity.getWindow().getDecorView().setClickable(false);
        loadingView = ViewUtils.addLoadingView(getContext(), container);
    }

    public void hideLoading() {
        // Returns early once the fragment is detached, because getActivity() is then null; the
        // loading view is then left in place.
        if (getActivity() == null) {
            return;
        }
        getActivity().getWindow().getDecorView().setClickable(true);
        ViewUtils.removeLoadingView(container, loadingView);
    }

}
