/*
 * Shows the user's order history as a pull-to-refresh RecyclerView, assembled through
 * BaseFastListFragment's callbacks. onLayoutBefore obtains the ContactManager singleton that
 * OrderDataSource later reads to fetch each page. The data source tags every order as type 1, and
 * onListTypeClassesReady maps that type to OrderRecordItem for rendering. Loading and load-more
 * views come from the two factories, and onLayoutAfter tints the refresh indicator red.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import oms.mmc.android.fast.framwork.base.BaseFastListFragment;
import oms.mmc.android.fast.framwork.base.IDataSource;
import oms.mmc.android.fast.framwork.loadview.DefaultLoadMoreViewFactory;
import oms.mmc.android.fast.framwork.loadview.ILoadMoreViewFactory;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.OrderRecordItem;
import oms.mmc.app.eightcharacters.contact.ContactManager;
import oms.mmc.app.eightcharacters.loadview.BaziLoadViewFactory;
import oms.mmc.factory.load.factory.ILoadViewFactory;

/**
 * 我的订单
 */
public class OrderFragment extends BaseFastListFragment {

    /**
     * Package-visible so OrderDataSource can call fetchOrderPage on it; it stays null until
     * onLayoutBefore runs.
     */
    ContactManager orderHelper;

    @Override
    protected View onCreateHeaderView(LayoutInflater inflater) {
        // Supplies a bare View with no content as the list header.
        return new View(inflater.getContext());
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        //页面布局
        return inflater.inflate(R.layout.bazi_fragment_ling_order, parent, false);
    }

    @Override public void onLayoutBefore() {
        super.onLayoutBefore();

        orderHelper = ContactManager.getInstance();
    }

    @Override public IDataSource<BaseItemData> onListDataSourceReady() {
        //分页数据
        return new OrderDataSource(this, getActivity());
    }

    @Override public HashMap<Integer, Class> onListTypeClassesReady() {
        HashMap<Integer, Class> classes = new HashMap<>();
        // Key 1 is the item type OrderDataSource gives every order.
        classes.put(1, OrderRecordItem.class);
        return classes;
    }

    @Override public RecyclerView.LayoutManager onGetListLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override public ILoadMoreViewFactory onLoadMoreViewFactoryReady() {
        return new DefaultLoadMoreViewFactory();
    }

    @Override public ILoadViewFactory onLoadViewFactoryReady() {
        return new BaziLoadViewFactory();
    }

    @Override public void onLayoutAfter() {
        super.onLayoutAfter();

        // The cast relies on the base class having built a SwipePullRefreshLayout as its refresh
        // layout.
        SwipePullRefreshLayout rl = (SwipePullRefreshLayout) getRefreshLayout();
        rl.setColorSchemeColors(Color.RED);
    }
}
