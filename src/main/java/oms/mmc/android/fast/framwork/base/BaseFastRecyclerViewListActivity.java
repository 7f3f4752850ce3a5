/*
 * Supplies the RecyclerView pieces of a list screen built on BaseFastListActivity. It inflates a
 * fixed layout, wraps the list view for a scroll helper, wraps the pull-refresh layout for swipe
 * refresh, and creates the default delegate helper. It also builds the item adapter and picks a
 * sticky-header linear layout manager. The activity passes itself as each callback these objects
 * need, and several hooks are left empty for subclasses to override.
 */
package oms.mmc.android.fast.framwork.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import oms.mmc.android.fast.framwork.R;
import oms.mmc.android.fast.framwork.util.DefaultListAbleDelegateHelper;
import oms.mmc.android.fast.framwork.util.ListAbleDelegateHelper;
import oms.mmc.android.fast.framwork.widget.list.ICommonListAdapter;
import oms.mmc.android.fast.framwork.widget.pull.IPullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.pull.IPullRefreshWrapper;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshWrapper;
import oms.mmc.android.fast.framwork.widget.rv.adapter.CommonListAdapterWrapper;
import oms.mmc.android.fast.framwork.widget.rv.adapter.HeaderFooterAdapter;
import oms.mmc.android.fast.framwork.widget.rv.adapter.RecyclerViewItemListAdapter;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.RecyclerViewListConfigCallback;
import oms.mmc.android.fast.framwork.widget.rv.manager.sticky.FastScrollStickyHeadersLinearLayoutManager;
import oms.mmc.helper.ScrollHelperImpl;
import oms.mmc.helper.widget.ScrollableRecyclerView;
import oms.mmc.helper.wrapper.ScrollableRecyclerViewWrapper;

public abstract class BaseFastRecyclerViewListActivity<P extends IPullRefreshLayout, V extends ScrollableRecyclerView>
        extends BaseFastListActivity<P, V> implements RecyclerViewListConfigCallback {

    @Override
    public HeaderFooterAdapter getRecyclerViewAdapter() {
        // Reaches the adapter through the delegate helper's scrollable view, so that view must be
        // a ScrollableRecyclerView whose adapter is a HeaderFooterAdapter, otherwise a cast throws
        // ClassCastException.
        return (HeaderFooterAdapter) ((ScrollableRecyclerView) getListAbleDelegateHelper().getScrollableView())
                .getAdapter();
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        // With a non-null parent, LayoutInflater.inflate attaches the inflated layout to parent
        // and returns parent, not the layout's own root.
        return inflater.inflate(R.layout.activity_base_fast_recycler_view_list, parent);
    }

    @Override
    public ScrollHelperImpl<V> onInitScrollHelper() {
        // ScrollableRecyclerViewWrapper adapts the list view so the generic scroll helper can work
        // with a RecyclerView.
        return new ScrollHelperImpl<>(new ScrollableRecyclerViewWrapper(getListView()));
    }

    /**
     * Left empty; override to act once the scroll helper exists.
     */
    @Override
    public void onListScrollHelperReady(ScrollHelperImpl<V> listScrollHelper) {
    }

    /**
     * Left empty; override to run work after the list is ready.
     */
    @Override
    public void onListReadyAfter() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public IPullRefreshWrapper<P> onInitPullRefreshWrapper(P pullRefreshLayout) {
        // The cast through raw IPullRefreshWrapper lets a SwipePullRefreshWrapper be returned as
        // the generic type, but P must really be a SwipePullRefreshLayout or the inner cast throws
        // ClassCastException.
        return (IPullRefreshWrapper<P>) (IPullRefreshWrapper) new SwipePullRefreshWrapper((SwipePullRefreshLayout) pullRefreshLayout);
    }

    /**
     * Left empty; override to configure the wrapper once it exists.
     */
    @Override
    public void onPullRefreshWrapperReady(IPullRefreshWrapper<P> pullRefreshWrapper, P iPullRefreshLayout) {
    }

    @Override
    public ListAbleDelegateHelper<P, V> onInitListAbleDelegateHelper() {
        // The activity itself fills all three constructor arguments of the default helper.
        return new DefaultListAbleDelegateHelper<>(this, this, this);
    }

    @Override
    public ICommonListAdapter<BaseItemData> onListAdapterReady() {
        // Joins the data source, list view, type classes from onListTypeClassesReady, this
        // activity, the list helper and the sticky view type into one adapter.
        RecyclerViewItemListAdapter recyclerViewAdapter = new RecyclerViewItemListAdapter(this, getListDataSource(), getListView(), onListTypeClassesReady(), this, getListHelper(), onStickyTplViewTypeReady());
        // Wrapping exposes the RecyclerView adapter through the ICommonListAdapter type this
        // method must return.
        return new CommonListAdapterWrapper<>(recyclerViewAdapter);
    }

    @Override
    public RecyclerView.LayoutManager onGetListLayoutManager() {
        // getActivity() supplies the context for the sticky-header linear layout manager.
        return new FastScrollStickyHeadersLinearLayoutManager<>(getActivity());
    }

}
