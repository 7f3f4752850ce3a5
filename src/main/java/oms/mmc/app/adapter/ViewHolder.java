/*
 * Caches one inflated row view and the child views looked up in it, so a list reuses rows instead
 * of inflating and searching again. obtain either inflates a new row and tags it with its holder,
 * or reads the holder back from a recycled row's tag. findView fills the id cache that setText and
 * setImageResource go through.
 */
package oms.mmc.app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private View itemView;
    private Context context;
    private int layoutRes;
    private int position;
    private SparseArray<View> views;

    public ViewHolder(Context context, ViewGroup parent, int layoutRes, int position) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.position = position;
        views = new SparseArray<>();
        // The parent supplies layout params only; the row is not attached, since the adapter
        // returns it to the list itself.
        itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        itemView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutRes, position);
        } else {
            // The recycled view must carry a ViewHolder tag, and layoutRes is ignored here, so one
            // adapter has to use one layout.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // An id not found stores null, which views.get cannot tell from absent, so it is
            // searched again on each call.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = (ImageView) findView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = (TextView) findView(viewId);
        textView.setText(text);
        return this;
    }
}
