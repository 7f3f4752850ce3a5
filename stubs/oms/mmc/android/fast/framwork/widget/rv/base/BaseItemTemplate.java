package oms.mmc.android.fast.framwork.widget.rv.base;

import android.app.Activity;
import android.view.View;

import oms.mmc.android.fast.framwork.base.LayoutCallback;
import oms.mmc.android.fast.framwork.util.IViewFinder;

/**
 * Stand-in for the maker's SDK class oms.mmc.android.fast.framwork.widget.rv.base.BaseItemTemplate
 * (not to be had): builds and binds one kind of list row. The list adapter makes one per row view
 * (no-argument constructor), lays it out (onLayoutView, then onFindView over the row), and for each
 * position binds the row's data (onBindData, then onItemViewBind); a tap calls onItemClick.
 */
public abstract class BaseItemTemplate<T extends BaseItemData> implements LayoutCallback {
    private Activity activity;
    private View root;

    /**
     * Called by the adapter before the row is laid out.
     */
    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called by the adapter with the row onLayoutView made.
     */
    public void setRoot(View root) {
        this.root = root;
    }

    public Activity getActivity() {
        return activity;
    }

    public View getRoot() {
        return root;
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

    /**
     * Binds one row's data.
     */
    public void bindData(T data, int position) {
        onBindData(data);
        onItemViewBind(root, position);
    }

    protected abstract void onBindData(T data);

    public void onItemViewBind(View convertView, int position) {
    }

    public void onItemClick(View v, int position) {
    }

    public void onItemSelected() {
    }

    public void onItemCleared() {
    }
}
