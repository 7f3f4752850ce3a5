/*
 * Shows a list of ShareItem entries as cells with an icon above the name, and reports clicks by
 * adapter position. setItems replaces the list by reference and refreshes the whole view. getItems
 * returns that same list, so callers can look up the clicked item by the reported position.
 * newItemView builds each cell in code and is also used by ShareMoreDecorateAdapter.
 */
package com.velviria.core.share.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.core.share.R;
import com.velviria.core.share.launch.ShareItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享框里的平台列表，每个平台一个图标加名字
 */
public class SharePlatformChooseAdapter extends RecyclerView.Adapter<SharePlatformChooseAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Starts as an empty list, so counting works before setItems. setItems expects a non-null list
     * because getItemCount calls size() on it.
     */
    private List<ShareItem> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setItems(List<ShareItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<ShareItem> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(newItemView(parent, R.drawable.share_platform_icon));
    }

    /** One grid cell: an icon above its name. Shared with ShareMoreDecorateAdapter's "more" cell. */
    static TextView newItemView(ViewGroup parent, int iconRes) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        // Padding is 12dp converted to pixels. For example, density 3.0 gives 36px above and
        // below, and 18px between icon and text.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        // The icon is the top compound drawable, so icon and name live in a single TextView.
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        view.setCompoundDrawablePadding(padding / 2);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time and may be RecyclerView.NO_POSITION if
                    // the item was removed before the next layout.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Plain holder; its itemView is the TextView from newItemView, which onBindViewHolder casts
     * back to set the name.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
