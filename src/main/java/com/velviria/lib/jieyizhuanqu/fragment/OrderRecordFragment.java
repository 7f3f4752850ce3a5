/*
 * Paged list of order records in a RecyclerView. onInitData requests page pageIndex through
 * OrderManager with an OrderListCallback, which fills the adapter or shows an empty layout or a
 * retry view. The scroll listener advances pageIndex and requests further pages, and
 * RetryClickListener repeats the current page. These helpers read and write the package-private
 * fields here directly, so pageIndex, pageSize, orderList, the adapter and the container views are
 * state shared with them.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.adapter.OrderRecordAdapter;
import com.velviria.lib.jieyizhuanqu.bean.OrderRecordData;
import com.velviria.lib.jieyizhuanqu.mvp.view.LoadingController;
import com.velviria.lib.jieyizhuanqu.order.OrderManager;
import com.velviria.lib.jieyizhuanqu.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderRecordFragment extends BaseJieYiFragment implements LoadingController
{
    View loadingView;
    View retryView;
    ViewGroup contentContainer;
    RecyclerView recyclerView;
    OrderRecordAdapter adapter;
    private OrderManager repository;

    /**
     * An initially empty list handed to the adapter; OrderListCallback later reassigns this field
     * to each parsed page.
     */
    List<OrderRecordData> orderList = new ArrayList<>();
    //默认第一页
    int pageIndex = 1;
    /**
     * A default only; replaced by the server's per_page on each successful page.
     */
    int pageSize = 10;

    private void initViews(View view)
    {
        // The callback adds the empty view with FrameLayout layout params, so this container is
        // cast to FrameLayout.
        contentContainer = (FrameLayout) view.findViewById(R.id.list_background);
        recyclerView = (RecyclerView) view.findViewById(R.id.bazi_jieyi_order_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // repository is set in onCreate, which runs before the view is created, so the adapter
        // receives the manager.
        adapter = new OrderRecordAdapter(orderList, getContext(), repository, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OrderRecordScrollListener(this, linearLayoutManager));
        // Stays hidden until the first page arrives with data.
        recyclerView.setVisibility(View.GONE);
    }

    public static OrderRecordFragment newInstance(boolean markHomeLazy)
    {
        Bundle args = new Bundle();
        args.putBoolean("markHomeLazy", markHomeLazy);
        OrderRecordFragment fragment = new OrderRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //需要请求订单列表数据
    final void requestOrders(int page)
    {
        // Only the first page gets the loading overlay; later pages rely on the adapter state that
        // the scroll listener sets.
        if (page == 1)
        {
            showLoading();
        }

        repository.requestOrderList(page, new OrderListCallback(this, page));
    }

    final void showRetry()
    {
        // Kept in retryView so that RetryClickListener can remove it before retrying.
        retryView = ViewUtils.addRetryView(getActivity(), contentContainer, 0,
                                                 new RetryClickListener(this));
    }

    @Override
    public void onBindView(View view)
    {
        initViews(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        repository = OrderManager.getInstance();
        Bundle args = getArguments();
        if (args != null && args.getBoolean("markHomeLazy", false))
        {
            // Marks the fragment visible at once, so the first page loads as soon as the view is
            // created.
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        repository.configure("markResult", "markDelete");
    }

    @Override
    public void onInitData()
    {
        requestOrders(pageIndex);
    }

    @Override
    public View onLazyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.jieyi_fragment_order_record, container, false);
    }

    public void showLoading()
    {
        // Clicks on the decor view are turned off while loading and turned back on in hideLoading.
        getActivity().getWindow().getDecorView().setClickable(false);
        loadingView = ViewUtils.addLoadingView(getContext(), contentContainer);
    }

    public void hideLoading()
    {
        // The activity can be gone by the time a late response arrives.
        if (getActivity() == null)
        {
            return;
        }
        getActivity().getWindow().getDecorView().setClickable(true);
        ViewUtils.removeLoadingView(contentContainer, loadingView);
    }
}
