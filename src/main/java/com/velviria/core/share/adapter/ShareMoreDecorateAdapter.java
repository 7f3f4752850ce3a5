/*
 * Wraps a SharePlatformChooseAdapter and appends one extra "more" cell after its items. Creating
 * and binding every other position is handed to the wrapped adapter. The "more" cell uses the same
 * cell view and holder type as the platforms, so both look alike. Its click goes to a separate
 * listener, not the platform listener.
 */
package com.velviria.core.share.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.core.share.R;

/**
 * 包装平台列表，在最后加一个“更多”（系统分享）
 */
public class ShareMoreDecorateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnClickMorePlatformItemListener {
        void onClickMorePlatformClick(View v, int position);
    }

    private static final int TYPE_MORE = 1;

    private final Context context;
    private final SharePlatformChooseAdapter platformAdapter;
    private OnClickMorePlatformItemListener moreListener;

    public ShareMoreDecorateAdapter(Context context, SharePlatformChooseAdapter platformAdapter) {
        this.context = context;
        this.platformAdapter = platformAdapter;
    }

    public void setOnClickMorePlatformItemListener(OnClickMorePlatformItemListener listener) {
        this.moreListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The "more" cell sits at the index equal to the wrapped count. With 2 platforms,
        // positions 0 and 1 are platforms (type 0) and position 2 is "more".
        return position == platformAdapter.getItemCount() ? TYPE_MORE : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            TextView more = SharePlatformChooseAdapter.newItemView(parent, R.drawable.share_more_icon);
            more.setText(context.getString(R.string.share_platform_more));
            return new SharePlatformChooseAdapter.ItemHolder(more);
        }
        // Any other view type is passed through; the wrapped adapter builds the same cell for
        // every viewType.
        return platformAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_MORE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreListener != null) {
                        // The position is read at click time, so it follows later moves of the
                        // cell rather than the bind-time position.
                        moreListener.onClickMorePlatformClick(v, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            // The cast holds because every non-"more" holder was created by the wrapped adapter.
            platformAdapter.onBindViewHolder((SharePlatformChooseAdapter.ItemHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the wrapped count, so with no platforms the list shows only the "more"
        // cell.
        return platformAdapter.getItemCount() + 1;
    }
}
