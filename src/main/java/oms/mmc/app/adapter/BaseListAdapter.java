/*
 * Backs an Android list with an in-memory copy of items and one row layout. getView obtains a new
 * or recycled ViewHolder for the row, and the subclass's convert fills that holder from the item
 * at the same position. addItems and replaceItems change the list and then notify the list view so
 * it redraws.
 */
package oms.mmc.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected int layoutRes;

    public BaseListAdapter(Context context, int layoutRes) {
        this(context, null, layoutRes);
    }

    public BaseListAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Copies the caller's list, so later changes to it don't reach the adapter; null starts an
        // empty list.
        this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        this.layoutRes = layoutRes;
    }

    public void addItems(List<T> items) {
        // The argument must be non-null, as ArrayList.addAll throws on null; the same holds for
        // replaceItems.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public abstract void convert(ViewHolder holder, T item);

    public void replaceItems(List<T> data) {
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as id, so an id names a position, not an item, and replaceItems can
        // give an id to a different item.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = ViewHolder.obtain(context, view, viewGroup, layoutRes, i);
        convert(holder, getItem(i));
        return holder.getItemView();
    }
}
