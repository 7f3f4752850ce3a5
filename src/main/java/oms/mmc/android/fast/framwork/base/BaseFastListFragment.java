/*
 * Builds a paged list screen from parts the subclass supplies and hands them to a ListController,
 * which drives refresh and load-more. onCreateView inflates the layout, wires the footer, adapter
 * and status view, and then creates the controller. onViewCreated starts the first refresh, and
 * onDestroyView destroys the controller. The listeners created here read the listController field
 * only when they fire, so they rely on it being assigned before any click or scroll.
 */
package oms.mmc.android.fast.framwork.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import oms.mmc.android.fast.framwork.R;
import oms.mmc.android.fast.framwork.loadview.ILoadMoreViewFactory;
import oms.mmc.android.fast.framwork.util.IViewFinder;
import oms.mmc.android.fast.framwork.util.ListController;
import oms.mmc.android.fast.framwork.widget.pull.IPullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshWrapper;
import oms.mmc.android.fast.framwork.widget.rv.adapter.HeaderFooterAdapter;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.factory.load.factory.ILoadViewFactory;
import oms.mmc.helper.widget.ScrollableRecyclerView;

/**
 * 分页列表页：子类给出布局（含 id 为 base_list_refresh_layout 的 SwipePullRefreshLayout，其中是 id 为
 * base_list_view 的 ScrollableRecyclerView）、数据源、各 viewType 的条目模板、布局管理器、加载更多视图
 * 和状态视图。页面建好即刷新第一页，下拉重新刷新，滑到底或点底部加载下一页
 */
public abstract class BaseFastListFragment extends Fragment implements LayoutCallback {

    private SwipePullRefreshLayout refreshLayout;
    private ListController listController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hooks run in this order: onLayoutBefore, onLayoutView, onFindView, the setup below, then
        // onLayoutAfter. So onFindView sees the inflated views but not the adapter or the
        // controller.
        onLayoutBefore();
        final View root = onLayoutView(inflater, container);
        // The finder looks ids up in the inflated root, so it works before the fragment's getView
        // is set.
        onFindView(new IViewFinder() {
            @Override
            public View get(int id) {
                return root.findViewById(id);
            }
        });
        // If the layout lacks these two ids with these view types, the casts throw
        // ClassCastException or the setup below throws NullPointerException.
        refreshLayout = (SwipePullRefreshLayout) root.findViewById(R.id.base_list_refresh_layout);
        ScrollableRecyclerView listView = (ScrollableRecyclerView) root.findViewById(R.id.base_list_view);
        listView.setLayoutManager(onGetListLayoutManager());

        // The footer is made first because the adapter needs its view; clicking it asks the
        // controller for the next page.
        ILoadMoreViewFactory.ILoadMoreView footer = onLoadMoreViewFactoryReady().madeLoadMoreView();
        footer.init(listView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listController.loadMore();
            }
        }, true);
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(getActivity(), onListTypeClassesReady(),
                onCreateHeaderView(inflater), footer.getFooterView());
        listView.setAdapter(adapter);

        ILoadViewFactory.ILoadView statusView = onLoadViewFactoryReady().madeLoadView();
        statusView.init(refreshLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listController.refresh();
            }
        });
        // The controller gets the same adapter, status view, footer and refresh layout the views
        // were wired with, so its updates reach what is on screen.
        listController = new ListController(onListDataSourceReady(), adapter, statusView, footer,
                new SwipePullRefreshWrapper(refreshLayout));
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false once
                // the list's bottom edge is reached.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    listController.loadMore();
                }
            }
        });
        onLayoutAfter();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page loads here, after onCreateView has created the controller.
        listController.refresh();
    }

    @Override
    public void onDestroyView() {
        // The controller is destroyed before the view goes away, and a new one is built on the
        // next onCreateView.
        listController.destroy();
        super.onDestroyView();
    }

    /**
     * 列表头部，默认没有
     */
    protected View onCreateHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onLayoutBefore() {
    }

    @Override
    public void onLayoutAfter() {
    }

    @Override
    public void onFindView(IViewFinder finder) {
    }

    public abstract IDataSource<BaseItemData> onListDataSourceReady();

    /**
     * viewType 对应的条目模板类（BaseItemTemplate 子类）
     */
    public abstract HashMap<Integer, Class> onListTypeClassesReady();

    public abstract RecyclerView.LayoutManager onGetListLayoutManager();

    public abstract ILoadMoreViewFactory onLoadMoreViewFactoryReady();

    public abstract ILoadViewFactory onLoadViewFactoryReady();

    /**
     * Returns null before onCreateView has run.
     */
    public IPullRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
